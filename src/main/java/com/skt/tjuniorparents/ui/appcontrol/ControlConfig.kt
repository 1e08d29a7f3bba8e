package com.skt.tjuniorparents.ui.appcontrol

import com.google.gson.Gson

data class ControlConfig(
  var name: String?,
  var value: String?
) {

  // Deep copy through a JSON round trip
  fun copy(): ControlConfig {
    return Gson().fromJson(Gson().toJson(this), ControlConfig::class.java)
  }

}
