package callbacks

import com.transsion.fm.radio.bean.RecordInfoBean

/** Told, once a recording's rename is saved, the record that was renamed. */
typealias RenameCallback = (RecordInfoBean) -> Unit
