/*
 * RecyclerView item animator that slides rows in from the left when they are added and out to the
 * right when they are removed; rows that change place move to it, changed rows are swapped at once.
 */
package com.belrivel.haichang.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds, removes and moves wait in their own lists until runPendingAnimations starts them all
 * together; each started row is kept in running with its kind, so that its end, whether the slide
 * completes or endAnimation forces it, reports to the RecyclerView once, and the all-finished
 * signal follows when nothing is pending or running.
 */
public class SlideItemAnimator extends SimpleItemAnimator {
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
    /** Rows sliding now, with what slides them: ADD, REMOVE or MOVE. */
    private final Map<RecyclerView.ViewHolder, Integer> running = new HashMap<>();
    private static final int ADD = 0, REMOVE = 1, MOVE = 2;

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The row starts one width to the left, so the slide to translation 0 brings it in from
        // the left edge.
        holder.itemView.setTranslationX(-width(holder));
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // No start offset is needed: runPendingAnimations slides the row from where it is to one
        // width right.
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        View view = holder.itemView;
        // Adds any translation still on the view, so the move starts where the row is drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // No distance: the move is reported finished at once, and false asks for no
        // runPendingAnimations call.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is shifted back to its old place, and the slide to translation 0 carries it to
        // the new one; fromY 300 and toY 200 give translationY 100, animated to 0.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Changes are not animated: both holders are reported finished at once, and false means
        // nothing is queued.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Removes, then moves, then adds are started in one pass, with no delay between the
        // groups.
        for (RecyclerView.ViewHolder holder : pendingRemoves) {
            start(holder, REMOVE, width(holder));
        }
        for (RecyclerView.ViewHolder holder : pendingMoves) {
            start(holder, MOVE, 0);
        }
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            start(holder, ADD, 0);
        }
        pendingRemoves.clear();
        pendingMoves.clear();
        pendingAdds.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final int kind, float x) {
        // Recorded before the slide starts, so isRunning stays true and endAnimation can find the
        // row.
        running.put(holder, kind);
        // Every kind uses the add duration; the move to translationY 0 only matters for moves.
        holder.itemView.animate().translationX(x).translationY(0).setDuration(getAddDuration())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The removal guards against reporting twice: a row ended through
                        // endAnimation is already gone from running and was finished there.
                        if (running.remove(holder) != null) {
                            finish(holder, kind);
                        }
                    }
                }).start();
    }

    /** Puts the row back in place and reports the end of what was sliding it. */
    private void finish(RecyclerView.ViewHolder holder, int kind) {
        // The translation is cleared so a removed row, slid one width right, is whole again when
        // reused.
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        if (kind == REMOVE) {
            dispatchRemoveFinished(holder);
        } else if (kind == MOVE) {
            dispatchMoveFinished(holder);
        } else {
            dispatchAddFinished(holder);
        }
        // The last row to finish also sends the all-finished signal.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        holder.itemView.animate().cancel();
        // Each animateX call ends the row's earlier slide before queuing it, so a row is in at
        // most one of running and the pending lists; one in none has nothing to report.
        Integer kind = running.remove(holder);
        if (pendingRemoves.remove(holder)) {
            kind = REMOVE;
        } else if (pendingMoves.remove(holder)) {
            kind = MOVE;
        } else if (pendingAdds.remove(holder)) {
            kind = ADD;
        }
        if (kind != null) {
            finish(holder, kind);
        }
    }

    @Override
    public void endAnimations() {
        // Copied first, because endAnimation removes entries from these collections while the loop
        // runs.
        List<RecyclerView.ViewHolder> all = new ArrayList<>(running.keySet());
        all.addAll(pendingRemoves);
        all.addAll(pendingMoves);
        all.addAll(pendingAdds);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        // Also sent when nothing was pending or running.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !pendingMoves.isEmpty()
                || !running.isEmpty();
    }

    /**
     * The slide distance is the RecyclerView's width when attached, else the row's own; before
     * layout both can be 0, so the screen width is used. A parent 1080 wide moves a removed row
     * 1080 px right.
     */
    private static int width(RecyclerView.ViewHolder holder) {
        View parent = (View) holder.itemView.getParent();
        int width = parent != null ? parent.getWidth() : holder.itemView.getWidth();
        return width > 0 ? width : holder.itemView.getResources().getDisplayMetrics().widthPixels;
    }
}
