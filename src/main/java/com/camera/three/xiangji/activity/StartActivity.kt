/*
 * Gates entry on the privacy dialog. If showPrivacy returns false, LauncherActivity starts
 * immediately. Otherwise the dialog's buttons decide: accepting opens LauncherActivity and
 * declining just closes this screen.
 */
package com.camera.three.xiangji.activity

import com.camera.three.xiangji.R
import com.camera.three.xiangji.base.BaseActivity
import com.camera.three.xiangji.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_start

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this@StartActivity, object :
                PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegativeClick() {
                    finish()
                }
            })){
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
