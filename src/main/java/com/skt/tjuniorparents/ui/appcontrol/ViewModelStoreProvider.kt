package com.skt.tjuniorparents.ui.appcontrol

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * ViewModel Store 제공 객체
 * @param ownerProducer ViewModelStore를 가진 ComponentActivity
 */
class ViewModelStoreProvider(
    private val ownerProducer: ComponentActivity,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * ViewModel Store를 반환하는 메서드
     * @return ViewModelStore 객체
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer.viewModelStore
    }
}
