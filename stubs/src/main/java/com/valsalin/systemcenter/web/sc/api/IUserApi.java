// Stand-in for the systemcenter service's API (its server can't be had here): user accounts.
package com.valsalin.systemcenter.web.sc.api;

import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.systemcenter.web.sc.api.model.vo.user.UserVO;
import com.valsalin.systemcenter.web.sc.model.dto.user.UserStoreDTO;

public interface IUserApi {

    ApiResponse<Boolean> bindDefaultMallUserStore(ApiRequest<UserStoreDTO> request);

    ApiResponse<UserVO> selectUserById(Long userId);
}
