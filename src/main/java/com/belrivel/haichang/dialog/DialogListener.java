/*
 * What a DeleteDialog does with its two buttons: affirm() on confirm, cancel() on cancel. A class
 * rather than an interface, so callers implement only affirm() and may override cancel(), which
 * does nothing here.
 */
package com.belrivel.haichang.dialog;

public abstract class DialogListener {

    public abstract void affirm();

    public void cancel() {
    }
}
