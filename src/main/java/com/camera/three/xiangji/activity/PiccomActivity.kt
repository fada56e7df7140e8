/*
 * Compresses one image received in the launch intent, previews the result and lets the user save
 * it under a chosen name into the app's image folder. init reads the MediaModel, builds a
 * suggested name and calls compress. Luban's listener shows the size and preview and only then
 * adds the save button. save copies the file on a background thread, and empty_view's loading
 * state blocks back navigation while work runs.
 */
package com.camera.three.xiangji.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.camera.three.xiangji.App
import com.camera.three.xiangji.R
import com.camera.three.xiangji.ad.AdActivity
import com.camera.three.xiangji.entity.MediaModel
import com.camera.three.xiangji.util.FileUtils
import com.camera.three.xiangji.util.ImageUtils
import com.camera.three.xiangji.util.MediaUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_piccom.*
import org.jetbrains.anko.startActivity
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

class PiccomActivity : AdActivity() {

    private lateinit var mMediaModel:MediaModel
    private lateinit var outPutPath:String
    private lateinit var outPutName:String
    /**
     * Absolute path of the file Luban hands to onSuccess; it is assigned before the save button
     * exists, so save can read it.
     */
    private lateinit var filepath:String

    override fun getContentViewId(): Int = R.layout.activity_piccom

    override fun init() {
        if (initMediaModel()){
            // The suggested name keeps the source extension, e.g. name "IMG_1.jpg" with timestamp
            // T gives "compress_T.jpg".
            outPutName = "compress_"+ImageUtils.getTimeStamp()+mMediaModel.name.substring(mMediaModel.name.lastIndexOf("."))
            outPutPath = App.getContext().cacheTempPath
            compress(mMediaModel)
        } else {
            // Returning here skips the view setup below, which would read outPutName before it is
            // assigned; initMediaModel has already called finish.
            return
        }
        et_compress.visibility = View.VISIBLE
        // Only the base name is editable ("compress_T"); save appends the extension of the
        // compressed file.
        et_compress.setText(outPutName.substring(0, outPutName.lastIndexOf(".")))
        topBar.setTitle("图片压缩")
        topBar.addLeftBackImageButton().apply {
            setOnClickListener {
                doOnBackPressed()
            }
        }
    }
    private fun initMediaModel():Boolean{
        // The key must match the one used in start below.
        val mediaModel = intent.getParcelableExtra<MediaModel>("parammediamodel")
        if (mediaModel != null){
            mMediaModel = mediaModel
            return true
        }else{
            Toast.makeText(this, "图片有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
    }

    private fun compress(model: MediaModel) {
        val files: MutableList<File> = ArrayList()
        files.add(File(model.path))
        // The output goes to the cache temp folder, which is what lets save tell produced files
        // apart from originals.
        Luban.with(this)
            .load(files)
            .setTargetDir(outPutPath)
            .filter {
                // skip empty paths and GIF images
                !(TextUtils.isEmpty(it) || it.toLowerCase(Locale.getDefault()).endsWith(".gif"))
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(file: File?) {
                    // The save button is added only after a result exists, so save never runs with
                    // filepath unset.
                    topBar.addRightImageButton(R.mipmap.ic_picture_editor_save,R.id.top_bar_right_image).apply {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setOnClickListener {
                            save()
                        }
                    }
                    empty_view.show("压缩成功~",FileUtils.getFileSize(file))
                    filepath = file?.absolutePath.toString()
                    val bitmap = BitmapFactory.decodeFile(file?.absolutePath)
                    video_view.setImageBitmap(bitmap)
                }

                override fun onError(e: Throwable) {
                    // Retry puts empty_view back into its loading state and reruns the whole
                    // compression with the same model.
                    empty_view.show(false, "压缩失败了！", null, "重试", View.OnClickListener {
                        empty_view.show(true,"正在压缩...",null, null, null)
                        compress(model)
                    })
                }
            }).launch()
    }

    fun save(){
        val name = et_compress.text.toString()
        if (name.isEmpty()){
            showErrorTip(topBar,"请输入文件名！")
            return
        }
        empty_view.show(true,"正在保存...",null, null, null)
        // The copy is file I/O, so it runs off the UI thread, and every view update goes back
        // through runOnUiThread.
        Thread {
            // Target is imgPath plus the typed name plus the compressed file's extension, e.g.
            // "trip" with ".../x.jpg" gives imgPath/trip.jpg.
            val path = App.getContext().imgPath+"/"+name+filepath.substring(filepath.lastIndexOf("."))
            // The cache copy is deleted and the gallery refreshed only after a successful copy. On
            // failure the temp file stays and the user can retry. A file that was not compressed
            // (a GIF) is the user's own and is never deleted.
            if (FileUtils.copyFile(filepath,path)){
                if (filepath.startsWith("$outPutPath/")) FileUtils.delFile(filepath)
                MediaUtils.refreshSystemMedia(this, path)
                runOnUiThread {
                    Toast.makeText(this@PiccomActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }else{
                runOnUiThread {
                    empty_view.show("保存失败了！", "请检查文件名是否有误！")
                }
            }
        }.start()
    }

    override fun doOnBackPressed() {
        // While empty_view reports loading, leaving is refused with a dialog, so the activity
        // stays open until the work ends.
        if (empty_view.isLoading){
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("正在压缩或保存中，请稍后！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }
                .show()
        }else{
            super.doOnBackPressed()
        }
    }

    companion object{
        /**
         * A null context does nothing. A null model still starts the activity, and initMediaModel
         * then shows an error and closes it.
         */
        fun start(context: Context?,model: MediaModel?){
            if (context == null) return
            context.startActivity<PiccomActivity>(
                "parammediamodel" to model
            )
        }
    }
}
