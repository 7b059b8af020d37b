/*
 * Uploads one local file to the server either as a single multipart request or, for files over 20
 * MB, as 20, 50 or 100 byte-range chunks whose state is kept in a database table so an interrupted
 * upload can resume. start() reads or creates the chunk rows on the shared executor, then in
 * chunked mode ChunkWaiter and resumeStoredChunk hand chunks to ChunkUploader jobs, each of which
 * copies its range to a temp file and posts it. Each finished chunk calls onChunkUploaded, which
 * turns the count into a percentage, wakes ChunkWaiter for the next chunk and tears everything
 * down once every chunk is in. A network listener marks unfinished chunks for retry when
 * connectivity is lost, and cancel() stops either mode. Listener callbacks use error codes 0 for
 * disconnect, 1 for local or parse exceptions, 2 for request failures and 3 for a finished upload
 * with no URL.
 */
package com.daldalia.xradio.ugc.upload

import android.text.TextUtils
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.UploadImageBean
import com.daldalia.xradio.core.MainApp
import com.lzy.okgo.db.UploadManager
import com.lzy.okgo.model.Progress
import com.transsion.database.DownloadDatabase
import okhttp3.Response
import app.tls.NetworkErrorReporter as IoUtils
import com.lzy.okgo.convert.Converter as ResponseConverter
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.AnimAssetCopier
import unnamed.ChunkInfo
import unnamed.HttpClient
import unnamed.LogUtils2
import unnamed.NetworkListener
import unnamed.NetworkMonitor
import unnamed.ProgressCallback
import unnamed.RequestIdGenerator
import unnamed.TaskRegistry
import unnamed.UploadExecutor
import unnamed.UploadListener
import unnamed.UploadRecordManager
import unnamed.UploadRequest
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * fileId is both the md5 value sent with every chunk and the prefix of every chunk row id
 * (fileId_index), so the pattern "$fileId%" selects exactly this upload's rows.
 */
class UploadTask(
    val fileId: String,
    val originalFile: File,
    val executor: UploadExecutor
) {
    /**
     * Created only in chunked mode, where it runs ChunkWaiter's loop; start() replaces it if an
     * earlier finish or cancel shut it down.
     */
    private var chunkExecutor: ExecutorService? = null
    private val uploadDao = DownloadDatabase.getDatabase(MainApp.getInstance()).uploadFileDao
    private var fileUrl = ""
    private var uploadMode = 1;//1 分片上传 2 整文件上传
    private var uploadListener: UploadListener? = null
    private var pauser: ChunkWaiter? = null
    @Volatile
    private var uploadedCount: Int = 0
    private var tempDir = ""
    private var fileExtension = ""
    /**
     * Also set in whole-file mode, where it stays 20 and only feeds the resume arithmetic in
     * loadChunks and createChunk.
     */
    private var chunkCount = 20L  //默认分片个数
    private val chunkLookupLock = Any()
    init {
        // Chosen once from the file size. A 20 MB file exactly takes the whole-file path, and 20
        // MB plus one byte is chunked.
        uploadMode = if (originalFile.length() > 20*1024*1024) { //>20m
            1
        } else {
            2
        }
        // For example, 45 MB gives 50 chunks, exactly 60 MB still gives 50, and 60 MB plus one
        // byte gives 100.
        chunkCount = if(originalFile.length() > 60*1024*1024){//>60m
            100
        }else if(30*1024*1024<=originalFile.length()&&originalFile.length()<60*1024*1024+1){//>=30m <=60m
            50
        }else{  //<30m
            20
        }


        // The temp directory, extension, waiter thread and its executor exist only in chunked
        // mode. Whole-file mode leaves pauser and chunkExecutor null.
        if (uploadMode==1) {
            tempDir = MainApp.getInstance().filesDir.absolutePath + "/tempUploadFile/"+fileId+"/"
            fileExtension = AnimAssetCopier.getFileExtension(originalFile)
            chunkExecutor = Executors.newSingleThreadExecutor()
            pauser = ChunkWaiter()
            chunkExecutor?.submit(pauser)
        }
    }

    /**
     * Only a lost connection is handled. Regaining the network does nothing here, so the upload
     * continues only if start() is called again.
     */
    private val networkListener = object : NetworkListener {
        override fun onNetworkChanged(hasNet: Boolean, netStatus: Int) {
            if(!hasNet){
                pauser?.stop()
                // The database update is posted to the shared executor rather than run inside the
                // network callback.
                executor.submit {
                    disconnectChunks()
                }
            }
        }
    }

    /**
     * Puts every chunk not yet finished back into state 1 so a later start() will pick it up
     * again, then reports error 0 once and drops the listener.
     */
    private fun disconnectChunks(){
        val chunks = uploadDao.findChunks("$fileId%")
        if(!chunks.isEmpty()){
            for (item in chunks) {
                // State 3 marks a finished chunk, 2 one in progress and 1 one waiting to be
                // uploaded.
                if (item.state != 3) item.state = 1
            }
            uploadDao.updateChunks(chunks)
            uploadListener?.onError(0,"network disconnect")
            uploadListener = null
        }
    }


    fun cleanUp() {
        // Removes this upload's chunk rows and deletes the temp directory of cut chunk files. The
        // log shows how many rows were deleted.
        LogUtils2.d("delete raw num--->",uploadDao.deleteChunks("$fileId%").toString())
        AnimAssetCopier.deleteDir(tempDir)
    }


    /**
     * The callback runs later on the shared executor thread, not on the caller's thread.
     */
    fun fetchChunks(fileCount:Long, callback: (chunks:List<ChunkInfo>, nextIndex:Int, fileUrl:String)->Unit) {
        executor.submit {
            loadChunks(fileCount, callback)
        }
    }

    private fun loadChunks(partNum:Long,callback: (chunks:List<ChunkInfo>, nextIndex:Int, fileUrl:String)->Unit) {
        val hasUpload = uploadDao.findFirstChunk("$fileId%")
        // No stored row means this is a first attempt, so the chunks are created and the callback
        // gets nextIndex 0.
        if (hasUpload==null) {
            //划分分片任务
            val fileLength = originalFile.length()
            // Integer division leaves the remainder to the last chunk. For example, 103 bytes in
            // 20 parts gives 5 bytes per chunk, and chunk 19 gets 103 - 95 = 8.
            val partFileLength = fileLength / partNum
            val chunks = ArrayList<ChunkInfo>(partNum.toInt())
            for (i in 0 until partNum) {
                chunks.add(createChunk(fileId, partFileLength, i))
            }
            uploadDao.insertChunks(chunks)
            callback(chunks, 0,"")
        } else {
            val chunks = uploadDao.listChunks("$fileId%")
            // nextIndex is chunkCount minus the rows listChunks returns, and start() treats it as
            // the count already uploaded. For example, 20 chunks with 6 rows listed gives 14.
            val nextIndex = chunkCount.toInt() - chunks.size
            var fileUrl = ""
            // The stored URL is read only when no rows are listed, which start() treats as a
            // finished upload.
            if(nextIndex == chunkCount.toInt()){
                fileUrl = uploadDao.getFileUrl("$fileId%").orEmpty()
            }

            //恢复之前的上传
            callback(chunks, nextIndex, fileUrl)
        }
    }

    /**
     * Every chunk below chunkCount - 1 gets partFileLength bytes, and the last one runs to the end
     * of the file. With partNum 1 in whole-file mode, chunk 0 covers the whole file because
     * partFileLength is then the full length.
     */
    fun createChunk(fileId:String, partFileLength:Long, chunk:Long) = ChunkInfo(
        id = fileId +"_"+ chunk,
        index = chunk,
        start = chunk * partFileLength,
        length = if (chunk < chunkCount-1) partFileLength else originalFile.length() - chunk * partFileLength,
    )


    /**
     * Synchronized so that parallel ChunkUploader jobs cannot lose increments or both run the
     * completion teardown.
     */
    @Synchronized
    internal fun onChunkUploaded(breakUpFileId:String, fileUrl:String) {
        LogUtils2.d("increaseUploadFileCount--->",breakUpFileId+",fileUrl--->"+fileUrl)
        uploadedCount += 1
        // A chunk may return an empty URL. The last non-empty one received is kept as the file's
        // URL.
        if (!TextUtils.isEmpty(fileUrl)) {
            this.fileUrl = fileUrl
        }
        LogUtils2.d("hasUploadFileCount--->i",uploadedCount.toString())
        // Clamped so a duplicate completion cannot push progress past 100.
        if (uploadedCount > chunkCount) {
            uploadedCount = chunkCount.toInt()
        }
        var progress = 0

        // Each chunk is worth 100 / chunkCount percent. With 50 chunks, 17 finished reports 34,
        // and with 20 chunks each one adds 5.
        when(chunkCount){
            100L->{
                progress = (uploadedCount * 1)
            }
            50L->{
                progress = (uploadedCount * 2)
            }
            else->{
                progress = (uploadedCount * 5)
            }
        }

        uploadListener?.onProgress(progress)
        // When the last chunk lands, the listener hears once, then the waiter, executor, counters,
        // temp files, rows, network listener and upload record are all cleared.
        if (uploadedCount == chunkCount.toInt()) {
            if(!TextUtils.isEmpty(this.fileUrl)){
                uploadListener?.onSuccess(this.fileUrl)
            }else{
                uploadListener?.onError(3,"upload finish but return empty url,please try again later")
            }

            uploadListener = null
            pauser?.stop()
            chunkExecutor?.shutdown()
            uploadedCount = 0
            this.fileUrl = ""
            cleanUp()
            NetworkMonitor.getInstance().unregister(networkListener)
            UploadRecordManager.instance.remove(fileId)
        } else {
            // Adds a pending wake so ChunkWaiter starts one more stored chunk in place of the
            // finished one.
            pauser?.wake()
        }
    }

    /**
     * Whole-file mode pauses and cancels the registered request. Chunked mode stops the waiter and
     * shuts its executor, so no new chunk starts, though chunks already submitted to the shared
     * executor may still finish.
     */
    fun cancel(){
        if(uploadMode==2){
            val task = TaskRegistry.getInstance().get(fileId)
            task?.pause()
            task?.cancel(fileId)
            uploadListener?.onCancel(uploadedCount)
            uploadListener = null
        }else{
            pauser?.stop()
            chunkExecutor?.shutdown()
            uploadListener?.onCancel(uploadedCount)
            uploadListener = null
        }
        NetworkMonitor.getInstance().unregister(networkListener)
    }

    /**
     * Called on resume with the count that loadChunks worked out, to report progress, or
     * completion, before any new chunk finishes.
     */
    @Synchronized
    fun syncUploadedCount(hasUploadCount:Int, fileUrl:String) {
        // The stored count is adopted only if this instance has counted nothing yet, so a second
        // start() does not overwrite live progress.
        if (uploadedCount == 0 && hasUploadCount > 0) {
            uploadedCount = hasUploadCount
            if (!TextUtils.isEmpty(fileUrl)) {
                this.fileUrl = fileUrl
            }
        }

        LogUtils2.d("hasUploadFileCount--->s",uploadedCount.toString())
        if (uploadedCount == 0) {
            //未上传分片
            return
        }

        if (uploadedCount > chunkCount) {
            uploadedCount = chunkCount.toInt()
        }

        var progress = 0

        when(chunkCount){
            100L->{
                progress = (uploadedCount * 1)
            }
            50L->{
                progress = (uploadedCount * 2)
            }
            else->{
                progress = (uploadedCount * 5)
            }
        }

        uploadListener?.onProgress(progress)
        if (uploadedCount == chunkCount.toInt()) {
            if(!TextUtils.isEmpty(this.fileUrl)){
                uploadListener?.onSuccess(this.fileUrl)
            }else{
            uploadListener?.onError(3,"upload finish but return empty url,Please try later again")
            }
            uploadListener = null
            pauser?.stop()
            chunkExecutor?.shutdown()
            uploadedCount = 0
            this.fileUrl = ""
            cleanUp()
            NetworkMonitor.getInstance().unregister(networkListener)
            UploadRecordManager.instance.remove(fileId)
        }
    }

    fun setUploadListener(uploadListener: UploadListener) {
        this.uploadListener = uploadListener
    }

    /**
     * Must be called after setUploadListener, since the listener is read inside the fetch
     * callbacks.
     */
    fun start() {
        if (uploadMode==2) {
            // Whole-file mode keeps a single row covering the whole file.
            fetchChunks(1) { uploadFileInfoList, next, _ ->
                if (uploadFileInfoList.isNotEmpty()) {
                    // With chunkCount 20 and one stored row, next is 19, so any value above 0
                    // means an earlier attempt left a row.
                    if(next>0) { //已经存在分片
                        var task = TaskRegistry.getInstance().get(fileId)
                        // If a request is still registered under fileId, it gets a fresh progress
                        // listener and is resumed instead of being posted again.
                        if ( task as? UploadRequest == null) { //当前不存在需要重新上传
                            uploadChunkRequest(uploadFileInfoList[0],uploadListener)
                        } else { //当前存在需要更新监听器
                            task = task as UploadRequest
                            task.setCallback(ChunkProgressListener(fileId,uploadFileInfoList[0],uploadListener)).enqueue()
                            task.resume()
                        }
                    }else{ //第一次上传
                        uploadChunkRequest(uploadFileInfoList[0],uploadListener)
                    }
                }
            }
        }else{
            fetchChunks(chunkCount) { _, next, fileUrl ->
                syncUploadedCount(next, fileUrl)

                // Here syncUploadedCount has already reported success or the empty-URL error.
                if(next >= chunkCount){ //分片上传完了
                    return@fetchChunks
                }

                //重新恢复分片任务
                val pauser = pauser
                if(pauser!=null) {
                    // A waiter stopped by a network loss or cancel is restarted, on a new
                    // single-thread executor if the old one was shut down.
                    if(!pauser.isRunning()){
                        pauser.resume()
                        if (chunkExecutor?.isShutdown == true) chunkExecutor = Executors.newSingleThreadExecutor()
                        chunkExecutor?.submit(pauser)
                    }
                }

                // Starts one stored chunk for each thread of the shared pool so that the uploads
                // run in parallel, while ChunkWaiter adds one more for each completion.
                for (index in 0 until executor.maximumPoolSize) {
                    resumeStoredChunk()
                }
            }
        }
        // Registered at once, before the asynchronous fetch callback has run.
        NetworkMonitor.getInstance().register(networkListener)
    }


    internal fun resumeStoredChunk() {
        // The lookup and the ChunkUploader constructor, which sets state 2, run under one lock. A
        // concurrent caller therefore sees the state change before its own findChunk. It is not the
        // task's own monitor: ChunkWaiter calls this holding its lock, which onChunkUploaded takes
        // (through wake and stop) holding that monitor.
        val uploadChunk: ChunkUploader? = synchronized(chunkLookupLock) {
            val chunk = uploadDao.findChunk("$fileId%")
            if (chunk != null) {
                ChunkUploader(chunk,object : ChunkCompleteListener{
                    override fun onChunkComplete(fileId:String, fileUrl:String) {
                        onChunkUploaded(fileId, fileUrl)
                    }
                })
            }else{
                null
            }
        }
        // The job is submitted after the lock is released, so the lock covers only the row lookup
        // and the state change.
        if (uploadChunk != null) {
            executor.submit(uploadChunk)
        }
    }

    /**
     * Whole-file upload posts the original file as one multipart album request, registered under
     * fileId so that start() and cancel() can find it again.
     */
    fun uploadChunkRequest(uploadFileInfo: ChunkInfo, uploadListener: UploadListener?){

        val request = HttpClient.post<ResponseData<List<UploadImageBean>>>(ApiUrls.UPLOAD_USER_ALBUM)
            .tag(fileId)
            .isMultipart(true)
            .params("resourceType", "userAlbum")
            .addFileParams("file",arrayListOf(originalFile))
            .converter(ImageResponseConverter())
        val uploadRequest = TaskRegistry.create(fileId,request)

        uploadRequest.setCallback(ChunkProgressListener(fileId,uploadFileInfo,uploadListener)).enqueue()
        uploadRequest.start()
    }

    /**
     * One job per chunk. Creating it already marks the chunk as in progress, so the lookup in
     * resumeStoredChunk does not hand the same chunk out twice.
     */
    internal inner class ChunkUploader(private val chunk:ChunkInfo, private val listener:ChunkCompleteListener):Runnable {
        private var retryCount = 0
        init {
            setState(2)
        }

        fun createChunkFile(): File? {
            // 创建分片文件
            val file = File(tempDir)
            if(!file.exists()){
                file.mkdirs()
            }
            val chunkFile = File(file,"${chunk.id}.$fileExtension")
            try {
                val randomAccessFile = RandomAccessFile(originalFile, "r")
                randomAccessFile.seek(chunk.start)
                val buffer = ByteArray(8192)
                // If the output file cannot be opened, the input is closed before the exception is
                // rethrown, because the finally block below does not yet cover it.
                val fileOutputStream = try { FileOutputStream(chunkFile) } catch (e: Exception) { IoUtils.closeQuietly(randomAccessFile); throw e }
                val bufferedOutputStream = BufferedOutputStream(fileOutputStream, 8192)
                try {
                    var length: Int
                    // Each read asks for at most the bytes still missing, measured from the chunk
                    // file's size on disk. For a 20000-byte chunk this gives 8192, 8192, then
                    // 3616, after which the size check ends the loop.
                    while (randomAccessFile.read(buffer, 0, minOf(chunk.length - chunkFile.length() , 8192).toInt())
                            .also { length = it } != -1 && chunkFile.length() < chunk.length
                    ) {
                        bufferedOutputStream.write(buffer, 0, length)
                        // Flushing after every write keeps chunkFile.length() in step with the
                        // bytes written, and the loop condition depends on that.
                        bufferedOutputStream.flush()
                    }
                } finally {
                    IoUtils.closeQuietly(bufferedOutputStream)
                    IoUtils.closeQuietly(fileOutputStream)
                    IoUtils.closeQuietly(randomAccessFile)
                }
            }catch (e:Exception){
                // A failed cut puts the chunk back into state 1 and reports error 1 once.
                setState(1)
                uploadListener?.onError(1,e.message.orEmpty())
                uploadListener = null
                return null
            }
            return chunkFile
        }

        /**
         * Sends the chunk synchronously on the calling executor thread, along with its index, the
         * total chunk count, its size and its start offset.
         */
        fun uploadChunkFile(chunkFile: File) {

            var response:Response? = null
            try {
                response = HttpClient.post<Any>(ApiUrls.UPLOAD_CHUNK)
                    .tag(chunk.id)
                    .isMultipart(true)
                    .params("fileSuffix",fileExtension)
                    .params("md5",fileId)
                    .params("chunk",chunk.index)
                    .params("chunks",chunkCount)
                    .params("chunkSize",chunk.length)
                    .params("startPosition",chunk.start)
                    .params("file",chunkFile)
                    .headers("requestid",RequestIdGenerator.generate())
                    .execute()
            }catch (e:Exception){
                LogUtils2.e("UploadTask--->",e.message)
                // One retryCount serves both exceptions and unsuccessful responses, so a chunk
                // gets at most four attempts in all before it is put back into state 1 with error
                // 2.
                if(retryCount<3) {
                    retryCount++
                    uploadChunkFile(chunkFile)
                }else{
                    setState(1)
                    uploadListener?.onError(2,"")
                    uploadListener = null
                }
                // 重试或失败已在此处理
                return
            }
            if (response!=null && response.isSuccessful) {
                try {
                    val result = StringResponseConverter().convertResponse(response)
                    // Only status 200 in the parsed body counts as success. The chunk is saved as
                    // finished before the task is told, so a resume will not upload it again.
                    if (result != null && result.status == 200) {
                        val fileUrl = result.result.orEmpty()
                        chunk.fileUrl = fileUrl
                        setState(3)
                        listener.onChunkComplete(chunk.id, fileUrl)
                    } else {
                        //服务器返回错误
                        setState(1)
                        uploadListener?.onError(2,result?.message.orEmpty())
                        uploadListener = null
                        LogUtils2.e("UploadTask--->",result?.status?.toString().orEmpty())
                    }
                } catch (e: Exception) {
                    setState(1)
                    uploadListener?.onError(1,e.message.orEmpty())
                    uploadListener = null
                    LogUtils2.e("UploadTask--->",e.message)
                }
            } else {
                LogUtils2.e("UploadTask--->",response?.message)
                response?.close()
                // An HTTP failure closes the response before retrying, since its body will not be
                // read.
                if (retryCount < 3) {
                    retryCount++
                    uploadChunkFile(chunkFile)
                } else {
                    //网络错误
                    setState(1)
                    uploadListener?.onError(2,response?.message.orEmpty())
                    uploadListener = null
                }
            }
        }

        /**
         * Every state change is written to the database at once, which is what lets an interrupted
         * upload resume from the stored rows.
         */
        fun setState(uploadState:Int) {
            chunk.state = uploadState
            uploadDao.updateChunk(chunk)
        }

        override fun run() {
            val pauser = pauser
            if(pauser!=null){
                // A job that starts after the waiter has been stopped hands its chunk back to
                // state 1, undoing the state 2 set when it was created.
                if(!pauser.isRunning()) {
                    setState(1)
                    return
                }
            }
            val chunkFile = createChunkFile()
            if (chunkFile != null) {
                uploadChunkFile(chunkFile)
            }
        }
    }

    /**
     * Runs on chunkExecutor and starts one stored chunk each time a completion wakes it, until
     * stop() is called.
     */
    internal inner class ChunkWaiter : Runnable {
        @Volatile
        var stopped = false
        private val lock = ReentrantLock()
        private val condition = lock.newCondition()
        /**
         * Counts the wakes that have not yet been used, so a wake that arrives while no thread is
         * waiting still starts exactly one more chunk.
         */
        private var pendingWakes = 0

        fun resume(){
            stopped = false
        }

        /**
         * The flag is set before signalling, so a waiting loop rechecks it and exits instead of
         * waiting again.
         */
        fun stop() {
            stopped = true
            lock.withLock { condition.signal() }
        }

        fun wake() {
            lock.withLock { pendingWakes++; condition.signal() }
        }

        fun isRunning() = !stopped

        override fun run() {
            while (!stopped) {
                // resumeStoredChunk and await run under the same lock that wake() and stop() take.
                // A wake sent meanwhile is counted, so it is not lost.
                lock.withLock {
                    resumeStoredChunk()
                    while (pendingWakes == 0 && !stopped) {
                        condition.await()
                    }
                    // One wake is used per stored chunk started. A stop without pending wakes
                    // leaves the count at zero.
                    if (pendingWakes > 0) pendingWakes--
                }
            }
        }
    }

    /**
     * Reports progress for the whole-file request and saves that chunk's progress and final state.
     */
    internal inner class ChunkProgressListener(tag: String,private val chunk: ChunkInfo,private var listener: UploadListener?) : ProgressCallback<ResponseData<List<UploadImageBean>>>(tag) {

        //空实现
        override fun onStart(progress: Progress?) {

        }

        override fun onProgress(progress: Progress?) {
            // The request's fraction from 0 to 1 becomes a percentage, so 0.42 reports 42.
            val value = progress?.fraction ?:0f
            listener?.onProgress((value*100).toInt())
            chunk.progress = progress?.fraction ?:0f
            // The progress row is written on the shared executor rather than in this callback.
            executor.submit { removeChunk() }
        }

        override fun onResponse(res: ResponseData<List<UploadImageBean>>?, progress: Progress?) {
            // Only a result with at least one image counts as success, and its first entry's
            // fileSignUrl is reported. A response with no result triggers no callback here.
            if(res!=null && !res.result.isNullOrEmpty()){
                listener?.onSuccess(res.result?.get(0)?.fileSignUrl.orEmpty())
                listener = null
                NetworkMonitor.getInstance().unregister(networkListener)
                chunk.state = 3
                chunk.progress = 1.0f
                executor.submit { finishUpload() }
            }
        }

        override fun onFailure(progress: Progress?) {
            listener?.onError(2,progress?.exception?.message.orEmpty())
            listener = null
        }

        private fun removeChunk(){
            uploadDao.updateChunk(chunk)
        }

        //移除正在上传的request资源
        private fun finishUpload(){
            // Cancels the registered request and removes it from both registries, then saves the
            // finished chunk before deleting all of this upload's rows.
            val task = TaskRegistry.getInstance().get(fileId)
            task?.cancel(fileId)
            TaskRegistry.getInstance().remove(fileId)
            UploadManager.getInstance().delete(fileId)
            uploadDao.updateChunk(chunk)
            uploadDao.deleteChunks("$fileId%") //移除全部的分片
        }
    }

    internal interface ChunkCompleteListener {
        fun onChunkComplete(fileId:String, fileUrl:String)
    }

    /**
     * Borrows the parsing in ApiCallback.convertResponse through a subclass whose onSuccess does
     * nothing, so it is used only to turn the response into the album result.
     */
    internal class ImageResponseConverter : ResponseConverter<ResponseData<List<UploadImageBean>>> {

        override fun convertResponse(response: Response): ResponseData<List<UploadImageBean>> {
            return ImageListParser().convertResponse(response)
        }

        private class ImageListParser : ApiCallback<ResponseData<List<UploadImageBean>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<UploadImageBean>>>) {
            }
        }
    }

    /**
     * Parses a chunk response the same way, and uploadChunkFile reads its status and result
     * string.
     */
    class StringResponseConverter : ResponseConverter<ResponseData<String>> {
        override fun convertResponse(response: Response): ResponseData<String> {
            return StringResponseParser().convertResponse(response)
        }

        class StringResponseParser : ApiCallback<ResponseData<String>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<String>>) {
            }
        }
    }

    companion object
}
