package com.seldanex.common.init

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionUser

interface UbInitializer : UbBlock, UbOptionUser<UbInitOption> {
    /**
     * The type is the interface class, so every implementation shares one block type.
     */
    override val type: Class<UbInitializer> get() = UbInitializer::class.java
    //UbInitializer 의 Option 들을 정의한다.
    val options: List<UbInitOption>

    //초기화 작업 완료 후 모든 초기화 작업이 종료
    //option 중 하나라도 실패하면 실패로 간주하고 메시지를 받음
    fun initialize(success: () -> Unit, fail: (String) -> Unit)

    override val optionType: Class<UbInitOption>
        get() = UbInitOption::class.java
}
