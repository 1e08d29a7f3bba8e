package com.skt.tjuniorparents.ui.appcontrol

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * 커스텀 CreationExtras 제공 객체
 * @param extrasProducer 추가 CreationExtras를 생성하는 객체 (optional)
 * @param ownerProducer 기본 CreationExtras를 가진 ComponentActivity
 */
class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerProducer: ComponentActivity,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * CreationExtras를 생성하는 메서드
     * @return CreationExtras 객체
     */
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val result = producer.invoke()
            if (result != null) {
                return result
            }
        }
        return ownerProducer.defaultViewModelCreationExtras
    }
}
