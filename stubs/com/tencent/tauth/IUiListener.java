/*
 * Stand-in for the Tencent QQ Connect SDK (sign-in service, not rebuilt): the callback
 * that receives a login or profile reply.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object value);

	void onError(UiError uiError);

	void onCancel();
}
