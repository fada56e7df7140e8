/*
 * Loads an image file named in the launch intent and lets the user edit it with four bottom
 * panels: stickers from ThisUtils, text, filters and crop. It then saves the result as a JPG. init
 * checks the path and has Glide decode the bitmap. Only when the bitmap arrives does
 * onResourceReady size the views and call initView, which wires every panel and may auto-open one.
 * magic_image holds the working bitmap that every edit reads and replaces, with sticker_view
 * overlaid at the same size. Filter and crop first make the user apply or discard any pending
 * stickers through applySticker. save merges magic_image with the sticker overlay on a worker
 * thread.
 */
package com.camera.three.xiangji.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.FilterAdapter
import com.camera.three.xiangji.adapter.StickerAdapter
import com.camera.three.xiangji.adapter.TxtColorAdapter
import com.camera.three.xiangji.adapter.TypefaceAdapter
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MyPermissionsUtils
import com.camera.three.xiangji.util.ThisUtils
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.stickers.StickerUtils

import java.io.File

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_picture_editor.*

import org.jetbrains.anko.startActivity

/**
 * 图片编辑
 */
class PictureEditorActivity : AdActivity() {
    /**
     * Assigned in init only after the file is confirmed to exist; the early return on a bad path
     * means this lateinit is never read unassigned.
     */
    private lateinit var picturePath: String

    /**
     * The extra keys are shared by both show overloads and read back in init and initView.
     */
    companion object {
        private const val paramsPath = "paramsPath"
        private const val paramsType = "paramsType"

        @JvmStatic
        fun show(context: Context?, path: String, type: Int) {
            context?.startActivity<PictureEditorActivity>(paramsPath to path, paramsType to type)
        }

        /**
         * Without paramsType, initView reads the default -1, so no panel opens automatically.
         */
        @JvmStatic
        fun show(context: Context?, path: String) {
            context?.startActivity<PictureEditorActivity>(paramsPath to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_picture_editor

    /**
     * Wires the top bar, validates the intent path, then starts the asynchronous bitmap load that
     * finishes setup.
     */
    override fun init() {
        topBar.setTitle("图片编辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The right-hand top bar button saves immediately, including any uncommitted filter and
        // stickers.
        topBar.addRightImageButton(R.mipmap.ic_picture_editor_save, R.id.top_bar_right_image).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { save() }
        }

        val path = intent.getStringExtra(paramsPath)
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        picturePath = path

        // The loading indicator stays up until Glide delivers the bitmap.
        showLoadingC("加载图片中...")
        Glide.with(this).asBitmap().load(picturePath).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // initView runs only here, so the panel buttons have no listeners until the bitmap is
            // ready.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                hideLoading()
                magic_image.setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
                magic_image.setImageBitmap(resource)
                magic_image.setZOrderOnTop(false)
                // crop_image starts with the same decoded bitmap as magic_image.
                crop_image.setImageBitmap(resource)
                // Posting defers the sizing until fl_picture_editor has been laid out, so its
                // width and height are not still zero.
                fl_picture_editor.post { updateImgSize(resource.width, resource.height) }
                initView()
            }
        })
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    /**
     * After an ad closes, save is passed as the callback to MyPermissionsUtils along with the
     * storage permission.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        MyPermissionsUtils.requestPermissionsTurn(this, { save() }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    /**
     * The panels are wired before the type extra is read, because performClick needs the listeners
     * already set.
     */
    private fun initView() {
        initWatermark()
        initTxt()
        initFilter()
        initCrop()
        // For example, type 2 clicks qib_crop, which opens the crop panel. Any value outside 0 to
        // 3 opens nothing.
        when (intent.getIntExtra(paramsType, -1)) {
            0 -> qib_txt.performClick()
            1 -> qib_filter.performClick()
            2 -> qib_crop.performClick()
            3 -> qib_watermark.performClick()
        }
    }

    private fun initWatermark() {
        qib_watermark.setOnClickListener { slideIn(rl_watermark) }
        qib_cancel_watermark.setOnClickListener { slideOut(rl_watermark) }
        val stickerAdapter = StickerAdapter()
        // The panel closes first, and then the sticker at the same position in
        // ThisUtils.getSticker() is added. The adapter's item order must therefore match that
        // list.
        stickerAdapter.setOnItemClickListener { _, _, position ->
            qib_cancel_watermark.performClick()
            StickerUtils.addSticker(sticker_view, ThisUtils.getSticker()[position])
        }
        recycler_watermark.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_watermark.adapter = stickerAdapter
    }

    private fun initTxt() {
        qib_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideIn(rl_txt)
        }
        qib_cancel_txt.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideOut(rl_txt)
        }
        qib_sure_txt.setOnClickListener {
            val txt = et_content.text.toString()
            // Empty text shows the field's own hint as the error and leaves the panel open.
            if (txt.isEmpty()) {
                showErrorTip(topBar, et_content.hint.toString())
                return@setOnClickListener
            }
            QMUIKeyboardHelper.hideKeyboard(et_content)
            slideOut(rl_txt)
            // The sticker takes et_content's current colour and typeface, so what the field
            // previews is what gets added.
            StickerUtils.addTextSticker(sticker_view, txt, et_content.currentTextColor, et_content.typeface)
        }
        // Shared by the style radio group and the font grid, so a font picked later keeps the
        // chosen bold or italic style.
        var style = 0
        rg_txt_style.setOnCheckedChangeListener { _, checkedId ->
            style = when (checkedId) {
                R.id.rb_txt_style2 -> Typeface.BOLD
                R.id.rb_txt_style3 -> Typeface.ITALIC
                R.id.rb_txt_style4 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
            // Deriving from the current typeface keeps the selected font and changes only its
            // style.
            et_content.typeface = Typeface.create(et_content.typeface, style)
        }

        // Index 0 is a placeholder that the click handler maps to Typeface.DEFAULT without reading
        // it. Each asset under fonts becomes a path such as "fonts/x.ttf" for createFromAsset.
        val fonts = ArrayList<String>()
        fonts.add("")
        mContext.assets.list("fonts")!!.forEach { fonts.add("fonts/$it") }
        val typefaceAdapter = TypefaceAdapter(fonts)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheckPosition(position))
                et_content.typeface = if (position == 0) Typeface.DEFAULT else Typeface.create(Typeface.createFromAsset(assets, typefaceAdapter.getItem(position)), style)
        }
        recycler_txt_typeface.layoutManager = GridLayoutManager(this, 4)
        recycler_txt_typeface.adapter = typefaceAdapter
        (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        val txtColorAdapter = TxtColorAdapter()
        txtColorAdapter.setOnItemClickListener { _, _, position ->
            if (txtColorAdapter.updateCheckPosition(position)) {
                // Each colour item is an int passed straight to setTextColor.
                et_content.setTextColor(txtColorAdapter.getItem(position))
            }
        }
        recycler_txt_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_txt_color.adapter = txtColorAdapter
        (recycler_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initFilter() {
        // Position 0 serves as the baseline: cancel and confirm both return the selection to it.
        val adapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.updateCheckPosition(position))
                magic_image.setFilter(adapter.getItem(position))
        }

        // The "click" extra preselects filter 1 to 4. Any other value, including the default 0,
        // leaves the list unselected.
        when (intent.getIntExtra("click", 0)) {
            1 -> {
                adapter.updateCheckPosition(1)
                magic_image.setFilter(adapter.getItem(1))
            }
            2 -> {
                adapter.updateCheckPosition(2)
                magic_image.setFilter(adapter.getItem(2))
            }
            3 -> {
                adapter.updateCheckPosition(3)
                magic_image.setFilter(adapter.getItem(3))
            }
            4 -> {
                adapter.updateCheckPosition(4)
                magic_image.setFilter(adapter.getItem(4))
            }
        }

        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        qib_filter.setOnClickListener {
            // Pending stickers must be applied or discarded through applySticker before the filter
            // panel opens.
            if (!sticker_view.isNoneSticker) {
                applySticker(rl_filter, false)
            } else {
                slideIn(rl_filter)
            }
        }
        // Cancelling restores magic_image, resets the check to 0 and scrolls back, so the next
        // opening starts clean.
        qib_cancel_filter.setOnClickListener {
            slideOut(rl_filter)
            magic_image.restore()
            adapter.updateCheckPosition(0)
            recycler_filter.scrollToPosition(0)
        }
        qib_sure_filter.setOnClickListener {
            // commit runs only when a filter other than position 0 is checked. The list is then
            // reset to 0, as on cancel.
            if (adapter.baseCheckPosition != 0) {
                magic_image.commit()
                adapter.updateCheckPosition(0)
                recycler_filter.scrollToPosition(0)
            }
            slideOut(rl_filter)
        }
    }

    private fun initCrop() {
        qib_crop.setOnClickListener {
            if (!sticker_view.isNoneSticker) {
                applySticker(rl_crop, true)
            } else {
                // crop_image is reloaded from magic_image.bitmap so the crop applies to the
                // filtered or merged image, not the originally decoded one.
                crop_image.setImageBitmap(magic_image.bitmap)
                crop_image.visibility = View.VISIBLE
                slideIn(rl_crop)
            }
        }
        qib_cancel_crop.setOnClickListener {
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
        }
        qib_sure_crop.setOnClickListener {
            crop_image.visibility = View.GONE
            slideOut(rl_crop)
            // The cropped bitmap replaces the image in both views. All three views are then
            // resized to its new aspect ratio.
            val bitmap = crop_image.croppedImage
            magic_image.setImageBitmap(bitmap)
            magic_image.refreshDisplay()
            crop_image.setImageBitmap(bitmap)
            updateImgSize(bitmap.width, bitmap.height)
        }
        // The four ratio buttons highlight the chosen one in colorPrimary and whiten the rest.
        // They give a free crop, 1:1, 3:4 and 9:16.
        qib_crop1.setOnClickListener {
            qib_crop1.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(false)
        }
        qib_crop2.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(1, 1)
        }
        qib_crop3.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            qib_crop4.setColorFilter(Color.WHITE)
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(3, 4)
        }
        qib_crop4.setOnClickListener {
            qib_crop1.setColorFilter(Color.WHITE)
            qib_crop2.setColorFilter(Color.WHITE)
            qib_crop3.setColorFilter(Color.WHITE)
            qib_crop4.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(9, 16)
        }
    }

    /**
     * Either button still opens the panel: "取消" discards the stickers, "确定" merges them into the
     * image first. For crop, either way crop_image then shows magic_image's current bitmap.
     */
    private fun applySticker(view: View, isCrop: Boolean) {
        // Both actions dismiss the dialog and open the panel. Only "确定" merges the stickers into
        // the image before they are removed.
        QMUIDialog.MessageDialogBuilder(this).setMessage("是否应用当前修改？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    slideIn(view)
                    sticker_view.removeAllStickers()
                    if (isCrop) {
                        crop_image.setImageBitmap(magic_image.bitmap)
                        crop_image.visibility = View.VISIBLE
                    }
                }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // The overlay is locked while its bitmap is captured and unlocked afterwards.
                    sticker_view.isLocked = true
                    val bitmap = ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap())
                    magic_image.setImageBitmap(bitmap)
                    magic_image.refreshDisplay()
                    slideIn(view)
                    sticker_view.isLocked = false
                    sticker_view.removeAllStickers()
                    if (isCrop) {
                        crop_image.setImageBitmap(bitmap)
                        crop_image.visibility = View.VISIBLE
                    }
                }.show()
    }

    /**
     * The panel slides up over 200 ms. The bottom toolbar ll_picture_editor is hidden only when
     * the animation ends.
     */
    private fun slideIn(view: View) {
        QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                ll_picture_editor.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * The toolbar reappears when the slide-down starts, the mirror image of slideIn.
     */
    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                ll_picture_editor.visibility = View.VISIBLE
            }
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * 按图片宽高比重新设置图片、贴纸和裁剪视图的大小
     * 以便适配
     */
    private fun updateImgSize(width: Int, height: Int) {
        // Fits the image inside fl_picture_editor while keeping its aspect ratio. A 4000x3000
        // image (p≈1.33) in a 1080x1500 container (≈0.72) is wider, so it becomes 1080x810. A
        // 1000x2000 image (p=0.5) becomes 750x1500.
        val params = magic_image.layoutParams
        val p = width.toFloat() / height
        if (p > fl_picture_editor.width.toFloat() / fl_picture_editor.height) {
            //以容器宽为准
            params.width = fl_picture_editor.width
            params.height = (fl_picture_editor.width / p).toInt()
        } else {
            //以容器高为准
            params.width = (p * fl_picture_editor.height).toInt()
            params.height = fl_picture_editor.height
        }
        magic_image.layoutParams = params

        // The sticker and crop views get exactly the image's size so their coordinates line up
        // with it.
        val sp = sticker_view.layoutParams
        sp.width = params.width
        sp.height = params.height
        sticker_view.layoutParams = sp

        val cp = crop_image.layoutParams
        cp.width = params.width
        cp.height = params.height
        crop_image.layoutParams = cp
    }

    /**
     * 保存编辑后的图片
     */
    private fun save() {
        // sticker_view stays locked from here until the UI thread callback unlocks it.
        showLoadingC("保存中...")
        sticker_view.isLocked = true
        // Runs commit, waits 2000 ms, merges the filtered bitmap with the sticker overlay and
        // writes a JPG, all off the UI thread.
        thread {
            magic_image.commit()
            Thread.sleep(2000)
            val bitmap = ImageUtils.combineBitmap(magic_image.bitmap, sticker_view.createBitmap())
            ImageUtils.saveBitmapJPG(this, bitmap)
            // UI updates return to the main thread, and the activity then finishes.
            runOnUiThread {
                hideLoading()
                sticker_view.isLocked = false
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Back closes the first visible panel, checked in the order watermark, text, filter, crop,
     * through its cancel button. It falls through to the base behaviour only when no panel is
     * open.
     */
    override fun doOnBackPressed() {
        when {
            rl_watermark.visibility == View.VISIBLE -> qib_cancel_watermark.performClick()
            rl_txt.visibility == View.VISIBLE -> qib_cancel_txt.performClick()
            rl_filter.visibility == View.VISIBLE -> qib_cancel_filter.performClick()
            rl_crop.visibility == View.VISIBLE -> qib_cancel_crop.performClick()
            else -> super.doOnBackPressed()
        }
    }
}
