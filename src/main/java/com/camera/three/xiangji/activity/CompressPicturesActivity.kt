/*
 * Compresses a batch of images passed in through the intent, in one of three modes: a percentage
 * of each image's own size, one fixed side with the other scaled to keep the aspect, or a fixed
 * width and height. The radio groups and the seek bar set the output format, the mode and the
 * ratio, and the edit boxes hold the sizes. The start button reads these controls and calls the
 * matching compress method. Each compress method runs the images through CompressHelper on a
 * background thread, writes the results to the app's image folder, asks the system album to
 * rescan, and then reports completion on the UI thread.
 */
package com.camera.three.xiangji.activity

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.camera.three.xiangji.App
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.adapter.CompressPicturesAdapter
import com.camera.three.xiangji.entity.MediaModel
import com.camera.three.xiangji.util.ImageUtils
import com.nanchen.compresshelper.CompressHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import kotlinx.android.synthetic.main.activity_compress_pictures.*

import java.io.File

class CompressPicturesActivity : AdActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Output format picked in the first radio group; all three compress methods pass it to the
     * builder.
     */
    private var format = Bitmap.CompressFormat.JPEG
    private lateinit var adapter: CompressPicturesAdapter
    /**
     * Set to 1, 2 or 3 to match the mode the start button dispatched: scale by ratio, one side
     * given, or fixed size.
     */
    private var compressFlag = 1
    /**
     * Raw edit box text captured when start is pressed; in one-side mode an empty box is replaced
     * with "0".
     */
    private var widthText = ""
    private var heightText = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_compress_pictures
    }

    override fun init() {
        topBar.setTitle("图片压缩")
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        // The selection arrives as a parcelable list under "selectData"; with no images there is
        // nothing to show or compress, so the screen closes at once.
        val selectData = intent.getParcelableArrayListExtra<MediaModel>("selectData")
        if (selectData == null || selectData.isEmpty()) {
            finish()
            return
        }
        adapter = CompressPicturesAdapter(selectData)
        // A span of 1 with horizontal orientation lays the images out as a single scrolling row.
        recycler_compress_pictures.layoutManager =
            GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        recycler_compress_pictures.adapter = adapter
        (recycler_compress_pictures.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        initViewListener()
        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun initViewListener() {
        rg_compress_pictures1.setOnCheckedChangeListener(this)
        rg_compress_pictures3.setOnCheckedChangeListener(this)
        //拖动按钮
        sb_compress_pictures.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Each seek bar step is ten percent, so progress 5 is shown as "50%".
                tv_compress_pictures1.text = "$progress" + "0%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //最小30%
                if (sb_compress_pictures.progress < 3) {
                    Toast.makeText(this@CompressPicturesActivity, "最小30%", Toast.LENGTH_SHORT).show()
                    sb_compress_pictures.progress = 3
                }
            }
        })
        //宽高比互斥
        et_compress_pictures1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // In one-side mode only one dimension may be filled, so typing here clears the
                // height box. The focus check stops a loop: clearing the other box fires its
                // watcher, but that box is not focused, so it leaves this one alone.
                if (rb_compress_pictures7.isChecked && et_compress_pictures1.isFocused) {
                    et_compress_pictures2.setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_compress_pictures2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (rb_compress_pictures7.isChecked && et_compress_pictures2.isFocused) {
                    et_compress_pictures1.setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        ib_compress_pictures_start.setOnClickListener {
            if (adapter.data.isEmpty()) {
                Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The checked mode button decides the path; anything other than buttons 4 and 5 falls
            // through to scaling by the seek bar ratio.
            if (rb_compress_pictures4.isChecked) {//指定宽度或高度
                widthText = et_compress_pictures1.text.toString()
                heightText = et_compress_pictures2.text.toString()
                if (widthText.isEmpty() && heightText.isEmpty()) {
                    Toast.makeText(this, "请指定高度或宽度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // An empty box becomes 0, which compress2 reads as "this side not given".
                if (widthText.isEmpty())
                    widthText = "0"
                if (heightText.isEmpty())
                    heightText = "0"
                compressFlag = 2
                compress2(widthText.toInt(), heightText.toInt())
            } else if (rb_compress_pictures5.isChecked) {//指定固定宽高
                widthText = et_compress_pictures1.text.toString()
                heightText = et_compress_pictures2.text.toString()
                if (widthText.isEmpty()) {
                    Toast.makeText(this, "请指定宽度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (heightText.isEmpty()) {
                    Toast.makeText(this, "请指定高度！", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                compressFlag = 3
                compress3(widthText.toFloat(), heightText.toFloat())
            } else {
                compressFlag = 1
                compress1()
            }
        }
    }

    /**
     * Both listened groups report here. Buttons 1 and 2 choose the format. Buttons 3, 4 and 5
     * check their partners 6, 7 and 8 and switch between the ratio panel and the size panel, while
     * 6, 7 and 8 check back 3, 4 and 5. Checking a button that is already checked raises no new
     * change, so each pair settles after one round.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_compress_pictures1 -> {
                format = Bitmap.CompressFormat.JPEG
            }
            R.id.rb_compress_pictures2 -> {
                format = Bitmap.CompressFormat.WEBP
            }
            R.id.rb_compress_pictures3 -> {
                rb_compress_pictures6.isChecked = true
                ll_compress_pictures1.visibility = View.VISIBLE
                ll_compress_pictures2.visibility = View.GONE
            }
            R.id.rb_compress_pictures4 -> {
                rb_compress_pictures7.isChecked = true
                ll_compress_pictures1.visibility = View.GONE
                ll_compress_pictures2.visibility = View.VISIBLE
                // Switching into a size mode sets its hint and empties both boxes, so numbers
                // typed for the other mode are not carried over.
                tv_compress_pictures2.text = "温馨提示：只能设置宽度和高度中的其中一个"
                et_compress_pictures1.setText("")
                et_compress_pictures2.setText("")
            }
            R.id.rb_compress_pictures5 -> {
                rb_compress_pictures8.isChecked = true
                ll_compress_pictures1.visibility = View.GONE
                ll_compress_pictures2.visibility = View.VISIBLE
                tv_compress_pictures2.text = "温馨提示：宽度与高度不成等比的情况下，会自动矫正"
                et_compress_pictures1.setText("")
                et_compress_pictures2.setText("")
            }
            R.id.rb_compress_pictures6 -> {
                rb_compress_pictures3.isChecked = true
            }
            R.id.rb_compress_pictures7 -> {
                rb_compress_pictures4.isChecked = true
            }
            R.id.rb_compress_pictures8 -> {
                rb_compress_pictures5.isChecked = true
            }
        }
    }

    //按比例
    private fun compress1() {
        // The loading view stays up while a plain thread does the work; hiding it and the dialog
        // are posted back with runOnUiThread.
        showLoading("")
        Thread {
            // Progress 5 gives a ratio of 0.5, so a 4000×3000 image gets limits of 2000×1500.
            val ratio = sb_compress_pictures.progress * 0.1F
            adapter.data.forEach {
                // Each image gets its own builder with quality 80 and a file name built from the
                // current milliseconds. The output goes to the app's image folder, and its path is
                // handed to the album refresh.
                val result = CompressHelper.Builder(this)
                    .setMaxWidth(it.width * ratio)
                    .setMaxHeight(it.height * ratio)
                    .setQuality(80)
                    .setFileName("compress_${System.currentTimeMillis()}")
                    .setCompressFormat(format)
                    .setDestinationDirectoryPath(App.getContext().imgPath)
                    .build()
                    .compressToFile(File(it.path))
                Log.d("TAG", "compress1: ${result.absolutePath}")
                ImageUtils.refreshSystemAlbum(this, result.absolutePath)
            }
            runOnUiThread {
                hideLoading()
                // This dialog cannot be cancelled, and its confirm button also closes the screen.
                // The compress2 and compress3 dialogs only dismiss.
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }

    //添加指定宽或高
    private fun compress2(maxWidth: Int, maxHeight: Int) {
        showLoading("")
        Thread {
            adapter.data.forEach {
                var width = it.width
                var height = it.height

                // Width takes priority when both sides are non-zero. With a 4000×3000 image and
                // maxWidth 1000, height becomes 3000*1000/4000 = 750 in integer arithmetic.
                if (maxWidth != 0) {
                    height = height * maxWidth / width
                    width = maxWidth
                } else if (maxHeight != 0) {
                    // Only a height was given: a 4000×3000 image with maxHeight 600 gets width
                    // 4000*600/3000 = 800.
                    width = width * maxHeight / height
                    height = maxHeight
                }

                val result = CompressHelper.Builder(this)
                    .setMaxWidth(width.toFloat())
                    .setMaxHeight(height.toFloat())
                    .setQuality(80)
                    .setFileName("compress_${System.currentTimeMillis()}")
                    .setCompressFormat(format)
                    .setDestinationDirectoryPath(App.getContext().imgPath)
                    .build()
                    .compressToFile(File(it.path))
                Log.d("TAG", "compress2: ${result.absolutePath}")
                ImageUtils.refreshSystemAlbum(this, result.absolutePath)
            }
            // Confirming only dismisses the dialog, so the screen stays open for another run.
            runOnUiThread {
                hideLoading()
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }

    //指定宽高
    private fun compress3(maxWidth: Float, maxHeight: Float) {
        showLoading("")
        Thread {
            adapter.data.forEach {
                // The typed width and height go to the builder unchanged as the limits for every
                // image, whatever that image's own aspect.
                val result = CompressHelper.Builder(this)
                    .setMaxWidth(maxWidth)
                    .setMaxHeight(maxHeight)
                    .setQuality(80)
                    .setFileName("compress_${System.currentTimeMillis()}")
                    .setCompressFormat(format)
                    .setDestinationDirectoryPath(App.getContext().imgPath)
                    .build()
                    .compressToFile(File(it.path))
                Log.d("TAG", "compress3: ${result.absolutePath}")
                ImageUtils.refreshSystemAlbum(this, result.absolutePath)
            }
            runOnUiThread {
                hideLoading()
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("压缩完成!")
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }.start()
    }
}
