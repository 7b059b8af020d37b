/*
 * Serializable wrapper holding the list of report options as AlbumReportBean entries.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class AccusationConfigBean(var accusationConfigs: List<AlbumReportBean>) : Serializable {

}
