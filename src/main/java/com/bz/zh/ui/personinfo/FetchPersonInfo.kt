/*
 * Asks the network service for the person info of the view model's session and suspends until the
 * response arrives.
 */
package com.bz.zh.ui.personinfo

import com.bz.zh.net.Api
import com.bz.zh.net.ApiResponse
import com.bz.zh.vo.PersonInfoVO

suspend fun UserCenterTabVM.fetchPersonInfo(): ApiResponse<PersonInfoVO> {
    return Api.service().getPersonInfo(session)
}
