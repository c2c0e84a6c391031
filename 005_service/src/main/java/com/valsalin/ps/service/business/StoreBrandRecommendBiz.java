/*
 * Builds and reads a store's list of recommended brands. Saving turns each submitted brand and
 * sort number into a new record with base system values and a generated id, then passes the whole
 * batch for the store to the repository's removeOldAndSaveNewSort in one call. The client query
 * takes user, store and customer from UserInfoUtil and starts from the brands shelved in that
 * store. It narrows them by the customer's order configuration and asks the repository for
 * recommendations within that set. Finally it fills each logo path with a full thumbnail URL from
 * ScAdapter.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;

import com.google.common.collect.Lists;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.StoreBrandRecommendVO;
import com.valsalin.ps.dao.repository.StoreBrandRecommendService;
import com.valsalin.ps.model.dto.store.brandRecommend.StoreBrandRecommendDTO;
import com.valsalin.ps.model.dto.store.brandRecommend.StoreBrandRecommendQueryDTO;
import com.valsalin.ps.model.dto.store.brandRecommend.StoreBrandRecommendSaveDTO;
import com.valsalin.ps.model.entity.StoreBrandRecommend;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class StoreBrandRecommendBiz {

    private final StoreBrandRecommendService storeBrandRecommendService;

    private final BaseDaoInitialService baseDaoInitialService;

    private final IdSequenceGenerator idSequence;

    private final UserInfoUtil userInfoUtil;

    private final ScAdapter scAdapter;

    private final SkuShelfBiz skuShelfBiz;

    private final CusAdapter cusAdapter;

    /**
     * 保存推荐品牌管理
     */
    public void save(StoreBrandRecommendSaveDTO dto) {
        Long storeId = dto.getPsStoreId();
        Assert.notNull(storeId, "缺少storeId");
        List<StoreBrandRecommendDTO> storeBrandRecommendDTOS = dto.getStoreBrandRecommendDTOS();
        // At most 50 recommendations per store are allowed; the size is read before any emptiness
        // check, so the list itself must be present.
        Assert.isTrue(storeBrandRecommendDTOS.size() <= 50, "最多只能设置50个推荐品牌");

        List<StoreBrandRecommend> storeBrandRecommends = new ArrayList<>(storeBrandRecommendDTOS.size());
        if (CollUtil.isNotEmpty(storeBrandRecommendDTOS)) {
            for (StoreBrandRecommendDTO storeBrandRecommendDTO : storeBrandRecommendDTOS) {
                StoreBrandRecommend storeBrandRecommend = new StoreBrandRecommend();
                // Each record gets fresh base system values and its own sequence id; the DTO
                // supplies only brand and sort number, while the store id comes from the request.
                baseDaoInitialService.initialInsertBaseDaoSystemValue(storeBrandRecommend);
                storeBrandRecommend.setPsStoreId(storeId);
                storeBrandRecommend.setPsBrandId(storeBrandRecommendDTO.getPsBrandId());
                storeBrandRecommend.setSortNo(storeBrandRecommendDTO.getSortNo());
                storeBrandRecommend.setId(idSequence.generateId(StoreBrandRecommend.class));
                storeBrandRecommends.add(storeBrandRecommend);
            }
        }
        // The complete new list goes with the store id in a single call, even when no brands were
        // submitted and the list is empty.
        storeBrandRecommendService.removeOldAndSaveNewSort(storeId, storeBrandRecommends);
    }

    /**
     * 根据店铺id获取推荐品牌管理
     */
    public List<StoreBrandRecommendVO> getByStoreId(Long storeId) {
        Assert.notNull(storeId, "店铺id不能为空");
        return storeBrandRecommendService.getByStoreId(storeId);
    }

    /**
     * 前端获取推荐品牌
     */
    public List<StoreBrandRecommendVO> queryForClient(StoreBrandRecommendQueryDTO dto) {
        // Both the user and the store come from the login context, not from the request; a login
        // with no store fails with the unauthorised-store message.
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "该账号未授权任何店铺");

        // With nothing shelved in the store there is nothing to recommend, so an empty list
        // returns before any customer lookup.
        List<Long> shelfBrandIds = skuShelfBiz.selectStoreShelfBrand(storeId, null);
        if (CollUtil.isEmpty(shelfBrandIds)) {
            return Lists.newArrayList();
        }
        // 按客户下单配置筛选出的品牌
        List<Long> brandIs = Lists.newArrayList();

        // Without a customer id the whole configuration filter is skipped and brandIs reaches the
        // repository still empty.
        Long customerId = userInfoUtil.getCustomerId();
        if (null != customerId) {
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(customerId);

            CusCustomerOrderConfigurationVO orderConfigurationVO = cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            // A missing configuration aborts with an exception rather than falling back to no
            // filtering.
            org.springframework.util.Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

            //查询全部可见
            if (null != orderConfigurationVO.getIsQueryAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsQueryAll())) {
                brandIs.addAll(shelfBrandIds);
            }
            //全部排除品牌
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                return Lists.newArrayList();
            }
            // 指定品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                brandIs = CollUtil.isEmpty(shelfBrandIds) ? orderConfigurationVO.getAppointBrandIds() : orderConfigurationVO.getAppointBrandIds().stream().filter(shelfBrandIds::contains).collect(Collectors.toList());
            }
            //排除品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                // When query-all or appointment already built the candidates, excluded ids are
                // removed from them: candidates [2] with excluded [2] give [].
                if (Boolean.TRUE.equals(orderConfigurationVO.getIsQueryAll()) || CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                    brandIs.removeAll(orderConfigurationVO.getExcludeBrandIds());
                } else {
                    // Otherwise the candidates are still empty, so each shelved brand not in the
                    // exclude list is added: shelf [1,2,3] with excluded [3] gives [1,2].
                    for (Long brandId : shelfBrandIds) {
                        Long id = orderConfigurationVO.getExcludeBrandIds().stream().filter(a -> a.equals(brandId)).findAny().orElse(null);
                        if (null == id) {
                            brandIs.add(brandId);
                        }
                    }
                }
            }
        }
        // The repository receives the login user, the store and the filtered brand ids.
        List<StoreBrandRecommendVO> storeBrandRecommends = storeBrandRecommendService.queryForClient(userId, storeId, brandIs);

        //  批量加载logo url
        List<String> imagList = storeBrandRecommends.stream().map(StoreBrandRecommendVO::getLogoUrl).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        List<OssUrlVO> ossUrlVOS = scAdapter.generatePreassignedThumbUrl(imagList, dto.getImageWide(), dto.getImageHigh());
        // Each result is matched to a generated URL by its raw logo path; a result with no match
        // keeps logoUrlFull unset.
        for (StoreBrandRecommendVO storeBrandRecommend : storeBrandRecommends) {
            //  填充url
            ossUrlVOS.stream().filter(a -> StringUtils.equals(a.getUrl(), storeBrandRecommend.getLogoUrl())).findFirst().ifPresent(a -> storeBrandRecommend.setLogoUrlFull(a.getIntactUrl()));
        }
        return storeBrandRecommends;
    }

}
