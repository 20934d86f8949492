package jp.co.melnetro.chairapp.service.webapi.v1;

/**
 * アカウント更新のAPIの戻り値
 */
public class AccountPatchResponse {
}
