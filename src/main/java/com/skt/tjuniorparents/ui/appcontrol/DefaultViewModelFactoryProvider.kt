package com.skt.tjuniorparents.ui.appcontrol

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * 기본 ViewModelFactory 제공 객체
 * @param ownerProducer ViewModel을 소유한 ComponentActivity
 */
class DefaultViewModelFactoryProvider(
    private val ownerProducer: ComponentActivity,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * 기본 ViewModel Factory를 반환하는 메서드
     * @return 기본 ViewModel Factory
     */
    override fun invoke(): ViewModelProvider.Factory {
        return ownerProducer.defaultViewModelProviderFactory
    }
}
