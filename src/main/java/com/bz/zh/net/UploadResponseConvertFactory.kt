package com.bz.zh.net

/**
 * Upload replies use the same envelope, carrying the stored picture URLs as data.
 */
class UploadResponseConvertFactory : ResponseConvertFactory() {
    companion object {
        fun create(): UploadResponseConvertFactory = UploadResponseConvertFactory()
    }
}
