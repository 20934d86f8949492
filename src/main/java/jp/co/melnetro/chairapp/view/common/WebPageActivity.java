/*
 * Host screen with no members; it relies entirely on HostActivity's behaviour.
 */
package jp.co.melnetro.chairapp.view.common;

public class WebPageActivity extends HostActivity {
}
