/*
 * Hosts the settings screen by adding a SettingFr fragment over the content view on a fresh start
 * only, so a recreated activity keeps its restored fragment instead of stacking a second one.
 */
package kr.co.welnobex.phonecamfree;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import kr.co.welnobex.phonecamfree.Tab3.SettingFr;

public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFr()).commit();
        }
    }
}
