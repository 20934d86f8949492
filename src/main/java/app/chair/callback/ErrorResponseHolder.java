/*
 * Carries one ErrorsResponse in a final field, stored exactly as passed, null included.
 */
package app.chair.callback;

import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;

public final class ErrorResponseHolder {

	public final ErrorsResponse errors;

	public ErrorResponseHolder(ErrorsResponse errorsResponse) {
		this.errors = errorsResponse;
	}
}
