/*
 * One report option: id, name, and a mutable isSelected flag defaulting false.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class AlbumReportBean(var id: Int, var name: String, var isSelected: Boolean = false) :
    Serializable
