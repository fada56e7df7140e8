/*
 * Shows the photo held in ThisUtils.currentPhoto and offers retake, save and share; the screen
 * closes at once if there is no photo. Retake recycles and clears the bitmap before closing. Save
 * and share each run only after the permission request passes, and they share a local flag so that
 * a photo already written for sharing is not saved again.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.widget.Toast

import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.util.FileUtils
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils

import kotlinx.android.synthetic.main.activity_photo.*

class PhotoActivity : AdActivity() {

    override fun init() {
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        iv_photo.setImageBitmap(ThisUtils.currentPhoto)
        qtv_rephotograph.setOnClickListener {
            try {
                // Recycling frees the bitmap's pixel memory, and nulling the holder keeps the next
                // screen from showing a recycled bitmap.
                ThisUtils.currentPhoto.recycle()
                ThisUtils.currentPhoto = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
        // Captured by both click lambdas; share sets it because it has already written the file.
        var isSave = false
        qtv_save.setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this, {
                if (!isSave) {
                    // The file is written only if share has not already saved it. The toast and
                    // close run either way.
                    ImageUtils.saveBitmapJPG(this, ThisUtils.currentPhoto)
                }
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

        qtv_share.setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(this, {
                isSave = true
                FileUtils.shareFile(
                    this,
                    ImageUtils.saveBitmapJPG(this, ThisUtils.currentPhoto)
                )
            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }
}
