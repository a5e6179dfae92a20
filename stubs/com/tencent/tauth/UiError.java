/*
 * Stand-in for the Tencent QQ Connect SDK (sign-in service, not rebuilt): the error type of
 * IUiListener.onError. The stand-in's sign-in does not fail, so none is made.
 */
package com.tencent.tauth;

public class UiError {
}
