/*
 * Wires each of MainActivity's view fields to its layout widget by id, and later releases them,
 * following ButterKnife's Unbinder contract. A constructor finds each id under a root view, casts
 * the view to the field's declared type and writes it straight into the activity's field, so
 * MainActivity must expose these fields to this package. The instance holds the target between
 * binding and unbind(). unbind() nulls every field that binding set, drops the target, and may run
 * only once. Both steps are annotated for the UI thread, and binding needs the layout to be in
 * place already.
 */
package com.belrivel.haichang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belrivel.haichang.R;
import com.youth.banner.Banner;

/**
 * Holds one MainActivity between binding and unbinding; the caller keeps this object as an
 * Unbinder so it can call unbind() later.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared, and
   * unbind() checks that to refuse a second call.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must already be inflated
   * into the activity window, as after setContentView. If one is absent, the lookup throws and
   * binding stops partway, with earlier fields already assigned.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; each lookup searches only source's hierarchy, so an id outside it
   * fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Kept so unbind() can reach the same activity later; the lookups below write into target's
    // fields directly rather than returning values.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. A missing view
    // or a type mismatch raises IllegalStateException, and its message includes the quoted
    // description, which is why each call repeats the field name as a string.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
    target.tabFindFragmentTitle = Utils.findRequiredViewAsType(source, R.id.tab_FindFragment_title, "field 'tabFindFragmentTitle'", TabLayout.class);
    target.ivMian01 = Utils.findRequiredViewAsType(source, R.id.iv_mian_01, "field 'ivMian01'", ImageView.class);
    target.ivMian02 = Utils.findRequiredViewAsType(source, R.id.iv_mian_02, "field 'ivMian02'", ImageView.class);
    target.ivMian03 = Utils.findRequiredViewAsType(source, R.id.iv_mian_03, "field 'ivMian03'", ImageView.class);
    target.ivMian04 = Utils.findRequiredViewAsType(source, R.id.iv_mian_04, "field 'ivMian04'", ImageView.class);
    target.tvJieshao01 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao_01, "field 'tvJieshao01'", TextView.class);
    // tvJieshao03 is bound before tvJieshao02; each lookup is independent, so the order of these
    // calls has no effect.
    target.tvJieshao03 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao_03, "field 'tvJieshao03'", TextView.class);
    target.btJieshao01 = Utils.findRequiredViewAsType(source, R.id.bt_jieshao_01, "field 'btJieshao01'", Button.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvJieshao02 = Utils.findRequiredViewAsType(source, R.id.tv_jieshao_02, "field 'tvJieshao02'", TextView.class);
    target.ivJieshao01 = Utils.findRequiredViewAsType(source, R.id.iv_jieshao_01, "field 'ivJieshao01'", ImageView.class);
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll01'", LinearLayout.class);
    target.tvLogin01 = Utils.findRequiredViewAsType(source, R.id.tv_login_01, "field 'tvLogin01'", TextView.class);
    target.etLogin01 = Utils.findRequiredViewAsType(source, R.id.et_login_01, "field 'etLogin01'", EditText.class);
    target.etLogin02 = Utils.findRequiredViewAsType(source, R.id.et_login_02, "field 'etLogin02'", EditText.class);
    target.btLogin01 = Utils.findRequiredViewAsType(source, R.id.bt_login_01, "field 'btLogin01'", Button.class);
    target.tvLogin02 = Utils.findRequiredViewAsType(source, R.id.tv_login_02, "field 'tvLogin02'", TextView.class);
    target.tvLogin03 = Utils.findRequiredViewAsType(source, R.id.tv_login_03, "field 'tvLogin03'", TextView.class);
    target.tvLogin04 = Utils.findRequiredViewAsType(source, R.id.tv_login_04, "field 'tvLogin04'", TextView.class);
    target.tvLogin05 = Utils.findRequiredViewAsType(source, R.id.tv_login_05, "field 'tvLogin05'", TextView.class);
    target.ivLogin01 = Utils.findRequiredViewAsType(source, R.id.iv_login_01, "field 'ivLogin01'", ImageView.class);
    target.ivLogin02 = Utils.findRequiredViewAsType(source, R.id.iv_login_02, "field 'ivLogin02'", ImageView.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.ivMine01 = Utils.findRequiredViewAsType(source, R.id.iv_mine_01, "field 'ivMine01'", ImageView.class);
    target.ivMine02 = Utils.findRequiredViewAsType(source, R.id.iv_mine_02, "field 'ivMine02'", ImageView.class);
    target.tvMine01 = Utils.findRequiredViewAsType(source, R.id.tv_mine_01, "field 'tvMine01'", TextView.class);
    target.btMine01 = Utils.findRequiredViewAsType(source, R.id.bt_mine_01, "field 'btMine01'", Button.class);
    target.btMine02 = Utils.findRequiredViewAsType(source, R.id.bt_mine_02, "field 'btMine02'", Button.class);
    target.btMine03 = Utils.findRequiredViewAsType(source, R.id.bt_mine_03, "field 'btMine03'", Button.class);
    target.btMine04 = Utils.findRequiredViewAsType(source, R.id.bt_mine_04, "field 'btMine04'", Button.class);
    target.btMine05 = Utils.findRequiredViewAsType(source, R.id.bt_mine_05, "field 'btMine05'", Button.class);
    target.rl02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    // The field name rlmain01 does not match the id rl_main_01 letter for letter. When renaming,
    // change the field, the id constant and the description string together.
    target.rlmain01 = Utils.findRequiredViewAsType(source, R.id.rl_main_01, "field 'rlmain01'", RelativeLayout.class);
    target.ivMine03 = Utils.findRequiredViewAsType(source, R.id.iv_mine_03, "field 'ivMine03'", ImageView.class);
    target.tvChangpassword01 = Utils.findRequiredViewAsType(source, R.id.tv_changpassword_01, "field 'tvChangpassword01'", TextView.class);
    target.etChangpassword01 = Utils.findRequiredViewAsType(source, R.id.et_changpassword_01, "field 'etChangpassword01'", EditText.class);
    target.etChangpassword02 = Utils.findRequiredViewAsType(source, R.id.et_changpassword_02, "field 'etChangpassword02'", EditText.class);
    target.etChangpassword03 = Utils.findRequiredViewAsType(source, R.id.et_changpassword_03, "field 'etChangpassword03'", EditText.class);
    target.btChangpassword01 = Utils.findRequiredViewAsType(source, R.id.bt_changpassword_01, "field 'btChangpassword01'", Button.class);
    target.ivChangpassword01 = Utils.findRequiredViewAsType(source, R.id.iv_changpassword_01, "field 'ivChangpassword01'", ImageView.class);
    target.rl04 = Utils.findRequiredViewAsType(source, R.id.rl_04, "field 'rl04'", RelativeLayout.class);
    target.tvRegistered01 = Utils.findRequiredViewAsType(source, R.id.tv_registered_01, "field 'tvRegistered01'", TextView.class);
    target.etRegistered01 = Utils.findRequiredViewAsType(source, R.id.et_registered_01, "field 'etRegistered01'", EditText.class);
    target.etRegistered02 = Utils.findRequiredViewAsType(source, R.id.et_registered_02, "field 'etRegistered02'", EditText.class);
    target.etRegistered03 = Utils.findRequiredViewAsType(source, R.id.et_registered_03, "field 'etRegistered03'", EditText.class);
    target.etRegistered04 = Utils.findRequiredViewAsType(source, R.id.et_registered_04, "field 'etRegistered04'", EditText.class);
    target.btRegistered01 = Utils.findRequiredViewAsType(source, R.id.bt_registered_01, "field 'btRegistered01'", Button.class);
    target.btRegistered02 = Utils.findRequiredViewAsType(source, R.id.bt_registered_02, "field 'btRegistered02'", Button.class);
    target.ivRegistered01 = Utils.findRequiredViewAsType(source, R.id.iv_registered_01, "field 'ivRegistered01'", ImageView.class);
    target.rl05 = Utils.findRequiredViewAsType(source, R.id.rl_05, "field 'rl05'", RelativeLayout.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    // Two RecyclerView fields exist: recyclerview, bound to R.id.recyclerview here, and
    // recyclerView, bound to R.id.recycle further down. They differ only in letter case, so check
    // which one a change targets.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.btFilter01 = Utils.findRequiredViewAsType(source, R.id.bt_filter_01, "field 'btFilter01'", Button.class);
    target.btFilter02 = Utils.findRequiredViewAsType(source, R.id.bt_filter_02, "field 'btFilter02'", Button.class);
    target.ivFilter01 = Utils.findRequiredViewAsType(source, R.id.iv_filter_01, "field 'ivFilter01'", ImageView.class);
    target.ll02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll02'", LinearLayout.class);
    target.llFilter01 = Utils.findRequiredViewAsType(source, R.id.ll_filter_01, "field 'llFilter01'", LinearLayout.class);
    target.tvForget01 = Utils.findRequiredViewAsType(source, R.id.tv_forget_01, "field 'tvForget01'", TextView.class);
    target.etForget01 = Utils.findRequiredViewAsType(source, R.id.et_forget_01, "field 'etForget01'", EditText.class);
    target.etForget02 = Utils.findRequiredViewAsType(source, R.id.et_forget_02, "field 'etForget02'", EditText.class);
    target.btForget01 = Utils.findRequiredViewAsType(source, R.id.bt_forget_01, "field 'btForget01'", Button.class);
    target.btForget02 = Utils.findRequiredViewAsType(source, R.id.bt_forget_02, "field 'btForget02'", Button.class);
    target.ivForget01 = Utils.findRequiredViewAsType(source, R.id.iv_forget_01, "field 'ivForget01'", ImageView.class);
    target.rl06 = Utils.findRequiredViewAsType(source, R.id.rl_06, "field 'rl06'", RelativeLayout.class);
    target.tvSetpass01 = Utils.findRequiredViewAsType(source, R.id.tv_setpass_01, "field 'tvSetpass01'", TextView.class);
    target.etSetpass01 = Utils.findRequiredViewAsType(source, R.id.et_setpass_01, "field 'etSetpass01'", EditText.class);
    target.etSetpass02 = Utils.findRequiredViewAsType(source, R.id.et_setpass_02, "field 'etSetpass02'", EditText.class);
    target.btSetpass01 = Utils.findRequiredViewAsType(source, R.id.bt_setpass_01, "field 'btSetpass01'", Button.class);
    target.ivSetpass01 = Utils.findRequiredViewAsType(source, R.id.iv_setpass_01, "field 'ivSetpass01'", ImageView.class);
    target.rl07 = Utils.findRequiredViewAsType(source, R.id.rl_07, "field 'rl07'", RelativeLayout.class);
    // This is recyclerView with a capital V and the id R.id.recycle, distinct from recyclerview
    // above.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.ivGuanggao01 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao_01, "field 'ivGuanggao01'", ImageView.class);
    target.ivGuanggao02 = Utils.findRequiredViewAsType(source, R.id.iv_guanggao_02, "field 'ivGuanggao02'", ImageView.class);
    // Last lookup. Any field added to MainActivity for binding needs a matching line here and a
    // matching null assignment in unbind().
    target.ll04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll04'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first while the activity's fields stay
    // reachable through the local.
    MainActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once; the
    // guard runs before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here releases the activity from this binder even before its view
    // fields are cleared below.
    this.target = null;

    // Every field set in the constructor is set back to null, so the activity holds no view
    // references after unbinding; code reading these fields afterwards sees null.
    target.mapview = null;
    target.iv01 = null;
    target.tabFindFragmentTitle = null;
    target.ivMian01 = null;
    target.ivMian02 = null;
    target.ivMian03 = null;
    target.ivMian04 = null;
    target.tvJieshao01 = null;
    target.tvJieshao03 = null;
    target.btJieshao01 = null;
    target.banner = null;
    target.tvJieshao02 = null;
    target.ivJieshao01 = null;
    target.ll01 = null;
    target.tvLogin01 = null;
    target.etLogin01 = null;
    target.etLogin02 = null;
    target.btLogin01 = null;
    target.tvLogin02 = null;
    target.tvLogin03 = null;
    target.tvLogin04 = null;
    target.tvLogin05 = null;
    target.ivLogin01 = null;
    target.ivLogin02 = null;
    target.rl01 = null;
    target.ivMine01 = null;
    target.ivMine02 = null;
    target.tvMine01 = null;
    target.btMine01 = null;
    target.btMine02 = null;
    target.btMine03 = null;
    target.btMine04 = null;
    target.btMine05 = null;
    target.rl02 = null;
    target.rlmain01 = null;
    target.ivMine03 = null;
    target.tvChangpassword01 = null;
    target.etChangpassword01 = null;
    target.etChangpassword02 = null;
    target.etChangpassword03 = null;
    target.btChangpassword01 = null;
    target.ivChangpassword01 = null;
    target.rl04 = null;
    target.tvRegistered01 = null;
    target.etRegistered01 = null;
    target.etRegistered02 = null;
    target.etRegistered03 = null;
    target.etRegistered04 = null;
    target.btRegistered01 = null;
    target.btRegistered02 = null;
    target.ivRegistered01 = null;
    target.rl05 = null;
    target.tv01 = null;
    target.recyclerview = null;
    target.btFilter01 = null;
    target.btFilter02 = null;
    target.ivFilter01 = null;
    target.ll02 = null;
    target.llFilter01 = null;
    target.tvForget01 = null;
    target.etForget01 = null;
    target.etForget02 = null;
    target.btForget01 = null;
    target.btForget02 = null;
    target.ivForget01 = null;
    target.rl06 = null;
    target.tvSetpass01 = null;
    target.etSetpass01 = null;
    target.etSetpass02 = null;
    target.btSetpass01 = null;
    target.ivSetpass01 = null;
    target.rl07 = null;
    // Both RecyclerView fields are cleared, each under its own case-distinct name, matching the
    // two separate lookups in the constructor.
    target.recyclerView = null;
    target.ivGuanggao01 = null;
    target.ivGuanggao02 = null;
    // Kept in step with the final lookup in the constructor; the two lists mirror each other field
    // for field, so an addition to one needs the other.
    target.ll04 = null;
  }
}
