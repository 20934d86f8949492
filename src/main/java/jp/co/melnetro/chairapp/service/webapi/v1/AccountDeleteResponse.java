package jp.co.melnetro.chairapp.service.webapi.v1;

/**
 * アカウント削除APIの戻り値
 */
public class AccountDeleteResponse {
}
