package com.daldalia.xradio.ugc.adapter

/** The album pick sheet lists the user's albums with the album list's rows. */
typealias ShowAlbumSelectAdapter = AlbumListAdapter
