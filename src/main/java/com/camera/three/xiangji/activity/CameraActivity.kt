/*
 * Runs a camera screen with a live filtered preview, a sticker layer drawn over it, and a picture
 * taken either at once or after a countdown. After the permission check passes, initCamera builds
 * the preview and wires every button. The fields sizeType and countdownSeconds are set from popup
 * menus and read when a picture is taken. The photo is scaled to the sticker layer, merged with
 * it, cropped to the chosen frame, stored in ThisUtils.currentPhoto and then PhotoActivity is
 * opened. Opening a toolbar popup or touching the stickers closes the sticker and filter panels,
 * and Back closes them one at a time before leaving.
 */
package com.camera.three.xiangji.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.FilterAdapter
import com.camera.three.xiangji.adapter.StickerAdapter
import com.camera.three.xiangji.util.ThisUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerUtils

import kotlinx.android.synthetic.main.activity_camera.*
import org.jetbrains.anko.startActivity

class CameraActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_camera
    }

    private var magicCameraView: MagicCameraView? = null
    /**
     * Chosen frame: 1 is the full 9:16 preview with no mask, 2 is 3:4 and 3 is 1:1, matching the
     * labels in updateSize; photograph crops by this value.
     */
    private var sizeType = 1
    /**
     * Countdown before a shot, one of 0, 3, 5 or 10 seconds; 0 means the shutter fires at once.
     */
    private var countdownSeconds = 0
    /**
     * Filter to preselect, taken from the launching intent; NONE means no filter is preselected in
     * initFilter.
     */
    private var filterType:MagicFilterType = MagicFilterType.NONE
    override fun init() {
        if (intent.hasExtra("filterType")){
            val filterType = intent.getSerializableExtra("filterType")
            // The extra is cast directly, so the caller must put a MagicFilterType under this key.
            this.filterType = filterType as MagicFilterType
        }
        back_left.setOnClickListener {
           finish()
        }
       overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        // The camera is only built when camera permission is held together with either the
        // manage-storage or the write-storage permission.
        if (XXPermissions.isGranted(
                this,
                Permission.CAMERA
            ) && (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE))
        ) {
            initCamera()
        }else {
            // Without permission an empty state is shown whose button opens the permission
            // settings screen; turnSystemPermissionBack repeats this check afterwards.
            empty_view.show(false,"","未未授予相机权限及储存权限，无法使用", "去授权",View.OnClickListener {
                XXPermissions.startPermissionActivity(this)
            })
        }

        // Banners are requested whether or not permission was granted.
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        // Same condition as in init; when it now holds, the camera is built without restarting the
        // activity.
        if (XXPermissions.isGranted(
                this,
                Permission.CAMERA
            ) && (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(this,Permission.WRITE_EXTERNAL_STORAGE))
        ) {
            initCamera()
        }

    }
    private fun initCamera() {
        empty_view.hide()
        // Clearing the container first keeps a second initCamera call from stacking another
        // preview on top of the first.
        fl_main.removeAllViews()
        magicCameraView = MagicCameraView(this)
        magicCameraView?.setZOrderOnTop(false)

        // Returning false leaves the touch unconsumed, so each touch only triggers a focus.
        magicCameraView?.setOnTouchListener { _, _ ->
            CameraEngine.autoFocus()
            false
        }
        magicCameraView?.postDelayed({  //第一次进入稍加延迟
            CameraEngine.autoFocus()
        },2000)
        fl_main.addView(magicCameraView)
        sticker_view.setMyOnTouchListener {
            CameraEngine.autoFocus()
            hideFilter()
            hideSticker()
        }

        qib_flash.setOnClickListener {
            hideFilter()
            hideSticker()
            // Camera id 1 is treated as the front camera, for which the flash is refused with a
            // tip.
            if (CameraEngine.cameraID == 1) {
                showNormalTip(fl_main,   "前置摄像头无法操作闪光灯！")
            } else {
                // The flash state lives only in the button's selected flag, which also picks the
                // icon.
                qib_flash.isSelected = !qib_flash.isSelected
                if (qib_flash.isSelected) {
                    qib_flash.setImageResource(R.mipmap.ic_main_flash)
                    CameraEngine.turnLightOn()
                } else {
                    qib_flash.setImageResource(R.mipmap.ic_main_flash_f)
                    CameraEngine.turnLightOff()
                }
            }
        }
        qib_size.setOnClickListener {
            updateSize()
        }
        qib_countdown.setOnClickListener {
            updateCountdown()
        }
        // The countdown view calls this listener when it is done, so a timed shot ends in the same
        // photograph call as an instant one.
        tv_countdown.setListener {
            photograph()
        }
        qib_switch.setOnClickListener {
            hideFilter()
            hideSticker()
            CameraEngine.switchCamera()
        }
        initSticker()
        initFilter()
        qib_photograph.setOnClickListener {
            // The shutter stays disabled until the savePicture callback re-enables it, so a second
            // press during a countdown or capture is ignored.
            qib_photograph.isClickable = false
            if (countdownSeconds != 0) {
                tv_countdown.downSecond(countdownSeconds)
            } else {
                photograph()
            }
        }

    }


    private fun updateSize() {
        hideFilter()
        hideSticker()
        QMUIPopups.quickAction(
            this,
            QMUIDisplayHelper.dp2px(this, 50),
            QMUIDisplayHelper.dp2px(this, 80)
        )
            .borderColor(Color.parseColor("#80000000"))
            .bgColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
            .arrow(false)
            .shadow(false)
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_size_sel)
                    .text("9:16")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        // Choosing 9:16 only slides the masks out; the mask heights are left as
                        // they were.
                        if (sizeType == 1) {
                            return@onClick
                        }
                        hideMask()
                        sizeType = 1
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_size_sel)
                    .text("3:4")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (sizeType == 2) {
                            return@onClick
                        }
                        // Coming from 9:16 no mask is shown, so the new one is applied at once;
                        // from 1:1 the old mask slides out first and the new one starts after 200
                        // ms, the length of the slide.
                        when (sizeType) {
                            1 -> w3h4Anim()
                            else -> {
                                hideMask()
                                qib_size.postDelayed({
                                    w3h4Anim()
                                }, 200)
                            }
                        }
                        sizeType = 2
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_size_sel)
                    .text("1:1")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (sizeType == 3) {
                            return@onClick
                        }
                        // Same two cases as for 3:4: direct from 9:16, otherwise hide first and
                        // apply after the 200 ms slide.
                        when (sizeType) {
                            1 -> w1h1Anim()
                            else -> {
                                hideMask()
                                qib_size.postDelayed({
                                    w1h1Anim()
                                }, 200)
                            }
                        }
                        sizeType = 3
                    }
            )
            .show(qib_size)
    }

    /**
     * Leaves a width-by-4/3-width window at the top. On a 1080 x 2340 screen 1080 / 3 * 4 is 1440,
     * so the bottom mask is 900 px; the division happens first and truncates.
     */
    private fun w3h4Anim() {
        val lpTop = v_main_top.layoutParams
        lpTop.height = 0
        v_main_top.layoutParams = lpTop
        val lpBottom = v_main_bottom.layoutParams
        lpBottom.height = QMUIDisplayHelper.getScreenHeight(this) -
                QMUIDisplayHelper.getScreenWidth(this) / 3 * 4
        v_main_bottom.layoutParams = lpBottom
        showMask()
    }

    /**
     * Leaves a square window below a 90 dp top mask. At 3 px per dp the top is 270 px, and on a
     * 1080 x 2340 screen the bottom is 2340 - 1080 - 270 = 990 px.
     */
    private fun w1h1Anim() {
        val lpTop = v_main_top.layoutParams
        lpTop.height = QMUIDisplayHelper.dp2px(this, 90)
        v_main_top.layoutParams = lpTop
        val lpBottom = v_main_bottom.layoutParams
        lpBottom.height = QMUIDisplayHelper.getScreenHeight(this) -
                QMUIDisplayHelper.getScreenWidth(this) - lpTop.height
        v_main_bottom.layoutParams = lpBottom
        showMask()
    }

    /**
     * Top mask slides down from above and bottom mask slides up from below, both over 200 ms.
     */
    private fun showMask() {
        QMUIViewHelper.slideIn(
            v_main_top, 200, null,
            true, QMUIDirection.TOP_TO_BOTTOM
        )
        QMUIViewHelper.slideIn(
            v_main_bottom, 200, null,
            true, QMUIDirection.BOTTOM_TO_TOP
        )
    }


    /**
     * Reverse of showMask: each mask slides back out toward its own edge.
     */
    private fun hideMask() {
        QMUIViewHelper.slideOut(
            v_main_top, 200, null,
            true, QMUIDirection.BOTTOM_TO_TOP
        )
        QMUIViewHelper.slideOut(
            v_main_bottom, 200, null,
            true, QMUIDirection.TOP_TO_BOTTOM
        )
    }



    private fun updateCountdown() {
        hideFilter()
        hideSticker()
        QMUIPopups.quickAction(
            this,
            QMUIDisplayHelper.dp2px(this, 50),
            QMUIDisplayHelper.dp2px(this, 100)
        )
            .borderColor(Color.parseColor("#80000000"))
            .bgColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .arrow(false)
            .shadow(false)
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_countdown_sel)
                    .text("0s")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        // Choosing 0 clears the label, so an empty tv_countdown shows that no
                        // timer is set; the other choices show their number.
                        if (countdownSeconds == 0) {
                            return@onClick
                        }
                        countdownSeconds = 0
                        tv_countdown.text = ""
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_countdown_sel)
                    .text("3s")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 3) {
                            return@onClick
                        }
                        countdownSeconds = 3
                        tv_countdown.text = countdownSeconds.toString()
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_countdown_sel)
                    .text("5s")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 5) {
                            return@onClick
                        }
                        countdownSeconds = 5
                        tv_countdown.text = countdownSeconds.toString()
                    }
            )
            .addAction(
                QMUIQuickAction.Action()
                    .icon(R.mipmap.ic_main_countdown_sel)
                    .text("10s")
                    .onClick { quickAction, _, _ ->
                        quickAction.dismiss()
                        if (countdownSeconds == 10) {
                            return@onClick
                        }
                        countdownSeconds = 10
                        tv_countdown.text = countdownSeconds.toString()
                    }
            )
            .show(qib_countdown)
    }

    private fun initSticker() {
        qtv_sticker.setOnClickListener {
            slideIn(ll_sticker)
            hideFilter()
        }
        val adapter = StickerAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            slideOut(ll_sticker)
            // The adapter position indexes ThisUtils.getSticker(), so that list must be in the
            // same order as the adapter's items.
            StickerUtils.addSticker(sticker_view, ThisUtils.getSticker()[position])
        }
        // Sticker choices scroll horizontally.
        recycler_sticker.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_sticker.adapter = adapter
    }


    /**
     * The button handlers call this only for its side effect and ignore the result;
     * doOnBackPressed uses the result to decide whether Back may leave.
     */
    private fun hideSticker() = if (ll_sticker.visibility == View.VISIBLE) {
        slideOut(ll_sticker)
        false
    } else {
        true
    }

    /**
     * Panels enter from the left over 200 ms.
     */
    private fun slideIn(view: View) {
        QMUIViewHelper.slideIn(
            view, 200, null,
            true, QMUIDirection.LEFT_TO_RIGHT
        )
    }

    /**
     * Panels also leave in the left-to-right direction, over 200 ms.
     */
    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(
            view, 200, null,
            true, QMUIDirection.LEFT_TO_RIGHT
        )
    }

    private fun initFilter() {
        val filters = Constants.FILTER_TYPES.asList()
        val adapter = FilterAdapter(filters)
        adapter.setOnItemClickListener { _, _, position ->
            val update = adapter.updateCheckPosition(position)
            if (update) {
                magicCameraView?.setFilter(adapter.getItem(position))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        qtv_filter.setOnClickListener {
            slideIn(ll_filter)
        }
        qtv_filter.postDelayed({ //稍加延迟
            // With a filter from the intent, the panel is opened, the matching item checked, the
            // filter applied and the list scrolled so the item can be seen.
            if (filterType != MagicFilterType.NONE){
                slideIn(ll_filter)
               val position =adapter.getItemPosition(filterType)
                val update = adapter.updateCheckPosition(position)
                if (update) {
                    magicCameraView?.setFilter(filterType)
                    recycler_filter.scrollToPosition(position)
                }
            }
        },300)
    }

    /**
     * Same contract as hideSticker(): false means the filter panel was open and is now closing,
     * true means nothing was open.
     */
    private fun hideFilter() = if (ll_filter.visibility == View.VISIBLE) {
        slideOut(ll_filter)
        false
    } else {
        true
    }


    private fun photograph(){
        magicCameraView?.savePicture { data, _, _ ->
            sticker_view.setLocked(true)
            val stickerBitmap = sticker_view.createBitmap()
            val matrix = Matrix()
            // The photo is stretched to the sticker layer's size so the two overlay pixel for
            // pixel. A 1080 x 1920 photo under a 1080 x 2160 layer gets factors 1 and 1.125 and
            // becomes 1080 x 2160.
            matrix.postScale(
                stickerBitmap.width.toFloat() / data.width,
                stickerBitmap.height.toFloat() / data.height
            )
            val dataBitmap =
                Bitmap.createBitmap(data, 0, 0, data.width, data.height, matrix, true)
            val combined = ImageUtils.combineBitmap(dataBitmap,stickerBitmap)
            ThisUtils.currentPhoto = combined
            // Sizes 2 and 3 crop the combined picture, stickers included. For 3:4 the height of the
            // bottom mask is cut off. For 1:1 a width-by-width square is taken, starting below the top mask.
            when(sizeType){
                2 -> ThisUtils.currentPhoto = Bitmap.createBitmap(combined,0,0,combined.width,combined.height - v_main_bottom.height)
                // For 1:1 the combined picture must be at least top mask plus width tall, or
                // createBitmap throws; with a 270 px top and 1080 px width it keeps rows 270 to
                // 1349.
                3 -> ThisUtils.currentPhoto = Bitmap.createBitmap(combined,0,v_main_top.height,combined.width,combined.width)
            }
            qib_photograph.isClickable = true
            // After one second the stickers are unlocked and cleared, so each new photo starts
            // with an empty sticker layer.
            sticker_view.postDelayed({
                sticker_view.setLocked(false)
                sticker_view.removeAllStickers()
            }, 1000)
            // The picture is handed over only through ThisUtils.currentPhoto, which is set before
            // this launch.
            startActivity<PhotoActivity>()
        }
    }

    override fun doOnBackPressed() {
        // Back first closes the sticker panel; only when that panel was already closed is the
        // filter panel checked, and the activity leaves only when both were closed.
        if (hideSticker()&& hideFilter()){
            super.doOnBackPressed()
        }
    }
}
