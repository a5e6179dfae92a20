/*
 * Callback pair through which a screen reports that the user saved or cancelled.
 */
package com.nordetix.tattoo.listener;

public interface SaveOrCancelListener {

    void onSave();

    void onCancel();
}
