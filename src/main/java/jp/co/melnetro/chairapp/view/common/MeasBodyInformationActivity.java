package jp.co.melnetro.chairapp.view.common;

/** 身体情報測定画面 */
public class MeasBodyInformationActivity extends HostActivity {
}
