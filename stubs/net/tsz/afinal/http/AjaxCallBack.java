/*
 * Stand-in for afinal's HTTP client (no registry serves it): the callbacks of one request,
 * called on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Progress of the upload; the stand-in reports none, as afinal does unless asked. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
