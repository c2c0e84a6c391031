/*
 * Wraps two remote master-data calls, a department list query and a salesman detail lookup, behind
 * plain Java method signatures. Both methods follow the same sequence: fill a query DTO from the
 * arguments, wrap it in an ApiRequest as JSON data, call the injected client, assert success, then
 * return the content. The class keeps no state beyond the two injected API clients.
 */
package com.valsalin.ps.service.adapter.org;

import com.alibaba.fastjson.JSON;
import com.valsalin.framework.api.model.ApiRequest;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.mdm.api.CauseDeptApi;
import com.valsalin.mdm.api.SalesmanApi;
import com.valsalin.mdm.api.model.vo.causedept.CauseDeptVO;
import com.valsalin.mdm.api.model.vo.salesman.SalesmanDetailVO;
import com.valsalin.mdm.model.dto.causedept.CauseDeptDTO;
import com.valsalin.mdm.model.dto.salesman.SalesmanDetailDTO;
import com.valsalin.ps.service.util.BeanConvertUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 组织架构适配器
 *
 */
@Component
public class OrgAdapter {

    private static final Logger log = LoggerFactory.getLogger(OrgAdapter.class);

    @Autowired
    private CauseDeptApi causeDeptApi;

    @Autowired
    private SalesmanApi salesmanApi;

    /**
     * 条件查询组织架构
     * @param departmentIds
     * @param name
     * @param code
     * @return
     */
    public List<OrgDepartment> selectOrgDepartments(List<Long> departmentIds,String name,String code){
        // The three filters are copied into one query object exactly as given. Nothing here drops
        // nulls or empty values, so how a missing filter is treated is left to the remote service.
        CauseDeptDTO causeDeptDTO = new CauseDeptDTO();
        causeDeptDTO.setIds(departmentIds);
        causeDeptDTO.setName(name);
        causeDeptDTO.setCode(code);

        // The guard skips the JSON serialization entirely when debug logging is off, so the
        // request object is only converted to a string when it will actually be logged.
        if (log.isDebugEnabled()){
            log.debug("调用组织架构服务，获取部门信息参数,{}}", JSON.toJSONString(causeDeptDTO));
        }

        ApiRequest<CauseDeptDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(causeDeptDTO);
        ApiResponse<List<CauseDeptVO>> listApiResponse = causeDeptApi.queryCauseDeptList(apiRequest);
        // A failed call throws IllegalArgumentException carrying the remote description, so
        // callers never get a partial list. The response is logged only after this check passes,
        // which means failed responses are not logged here.
        Assert.isTrue(listApiResponse.isSuccess(), listApiResponse.getDesc());

        if (log.isDebugEnabled()){
            log.debug("部门信息返回值：{}", JSON.toJSONString(listApiResponse));
        }
        // Each returned CauseDeptVO is mapped onto the local OrgDepartment type, so callers never
        // depend on the remote VO class.
        return BeanConvertUtil.convertList(listApiResponse.getContent() , OrgDepartment.class);
    }

    /**
     * 查询业务员信息
     * @param userId
     * @param phone
     */
    public SalesmanDetailVO selectOrgUser(Long userId,String phone) {
        // The id and phone are both sent as given, and either may be null.
        SalesmanDetailDTO salesmanDetailDTO=new SalesmanDetailDTO();
        salesmanDetailDTO.setId(userId);
        salesmanDetailDTO.setPhone(phone);

        if (log.isDebugEnabled()){
            log.debug("调用组织架构服务，获取业务员信息参数,{}}", JSON.toJSONString(salesmanDetailDTO));
        }

        ApiRequest<SalesmanDetailDTO> apiRequest = new ApiRequest<>();
        apiRequest.setJsonData(salesmanDetailDTO);
        ApiResponse<SalesmanDetailVO> apiResponse= salesmanApi.queryDetails(apiRequest);
        // Fails the same way as the department query, but the remote VO is returned directly with
        // no conversion.
        Assert.isTrue(apiResponse.isSuccess(), apiResponse.getDesc());
        return apiResponse.getContent();
    }
}
