/*
 * On connectivity changes with internet present, it stops listening if the ability list is held,
 * or else resets the retry count and starts a fetch.
 */
package com.belnelia.sdk.platformtools;

import android.content.Context;

final class AppAuthorizeHelper extends NetWorkHelper {
	AppAuthorizeHelper(Context context) {
		super(context);
	}

	@Override
	public void onNetWorkChange(boolean hasInternetOld, boolean isWIFIOld, boolean hasInternetNew, boolean isWIFINew) {
		if (hasInternetNew) {
			if (AppAuthorize.hasAccessList) {
				AppAuthorize.helper.unWork();
			}
			else {
				AppAuthorize.tryTime = 0;
				AppAuthorize.authOnThread();
			}
		}
	}
}
