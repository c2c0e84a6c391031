/*
 * Records and removes a logged-in user's focus on brands within the store chosen at login, and
 * lists those focused brands. The write paths take user and store from UserInfoUtil and hold one
 * Redis lock per brand, keyed by brand, user and store. They build history rows with generated IDs
 * and system values, hand entity and history rows to StoreBrandFocusService in one call, and
 * release the locks in finally. The read paths force user and store onto the query DTO and narrow
 * brands by the customer's order configuration when a customer ID exists. They then query through
 * the repository service and fill logo thumbnail URLs and shelf status in afterQueryCommonProcess.
 */
package com.valsalin.ps.service.business;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.valsalin.cus.model.dto.customer.CustomerOrderConfigureDetailsDTO;
import com.valsalin.cus.vo.customer.CusCustomerOrderConfigurationVO;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.redis.lock.RedisReentrantLock;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.dao.repository.StoreBrandFocusService;
import com.valsalin.ps.model.dto.enums.StoreBrandFocusOperateTypeEnum;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusPageQueryDTO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;
import com.valsalin.ps.model.entity.StoreBrandFocus;
import com.valsalin.ps.service.adapter.cus.CusAdapter;
import com.valsalin.ps.service.adapter.sc.ScAdapter;
import com.valsalin.ps.service.util.PsRedisLockUtil;
import com.valsalin.ps.service.util.UserInfoUtil;
import com.valsalin.systemcenter.web.sc.api.model.vo.file.OssUrlVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class StoreBrandFocusBiz {

    private static final Logger log = LoggerFactory.getLogger(StoreBrandFocusBiz.class);

    /**
     * Checks focus state and persists focus rows together with their history rows.
     */
    private final StoreBrandFocusService psStoreBrandFocusService;
    private final BaseDaoInitialService baseDaoInitialService;
    /**
     * Generates the IDs for both focus and history entities, per entity class.
     */
    private final IdSequenceGenerator idSequence;
    private final UserInfoUtil userInfoUtil;
    private final ScAdapter scAdapter;
    /**
     * Supplies the brand IDs on shelf for a store; used only to set isOnShelf.
     */
    private final SkuShelfBiz skuShelfBiz;
    /**
     * Fetches the customer's order configuration, which narrows the brands the read queries may
     * return.
     */
    private final CusAdapter cusAdapter;



    /**
     * Adds one brand to the current user's focus list in the current store and reports the outcome
     * as a message string. A missing brand, user or store fails the asserts before the try, so
     * those exceptions propagate to the caller. Any exception after that, including one from the
     * lock or the save, is caught and its message is returned.
     */
    public String focus(Long brandId) {
        Assert.notNull(brandId, "请选定要关注的品牌");
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "未能获取到账号登录时所选定的店铺");

        // ========== 【加锁】 同一个品牌店铺用户，仅允许进行一次关注 ==========
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            // Key order is brand, user, store: brand 7, user 3, store 9 gives
            // ps:store_brand:focus:7,3,9. cancelFocus builds the same key, so a focus and a cancel
            // for the same triple contend for one lock.
            String key = String.join(",", String.valueOf(brandId), String.valueOf(userId), String.valueOf(storeId));
            String lockKey = "ps:store_brand:focus:" + key;
            RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "关注中，请稍后重试...");
            // Key and lock are appended together, so index i in both lists refers to the same lock
            // in the finally block.
            lockKeyList.add(lockKey);
            lockList.add(lock);

            // 校验当前品牌是否已关注(某个用户在店铺登录状态下,关注了某个品牌)
            boolean isFocus = this.psStoreBrandFocusService.isFocus(userId, storeId, brandId);
            if (isFocus) {
                return "您已关注";
            }

            // 插入品牌店铺用户关注信息
            StoreBrandFocus psStoreBrandFocus = new StoreBrandFocus();
            psStoreBrandFocus.setUserId(userId);
            psStoreBrandFocus.setPsBrandId(brandId);
            psStoreBrandFocus.setPsStoreId(storeId);
            // 生成ID与初始化
            psStoreBrandFocus.setId(idSequence.generateId(StoreBrandFocus.class));
            // Fills the framework's base system values before insert; the history row below gets
            // the same treatment.
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreBrandFocus);

            // 生成历史
            PsStoreBrandFocusHistory psStoreBrandFocusHistory = new PsStoreBrandFocusHistory();
            psStoreBrandFocusHistory.setType(StoreBrandFocusOperateTypeEnum.FOCUS.getCode());
            psStoreBrandFocusHistory.setUserId(userId);
            psStoreBrandFocusHistory.setPsBrandId(brandId);
            psStoreBrandFocusHistory.setPsStoreId(storeId);
            psStoreBrandFocusHistory.setId(idSequence.generateId(PsStoreBrandFocusHistory.class));
            baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreBrandFocusHistory);

            // Entity and history are passed in one call, so the service stores both together.
            this.psStoreBrandFocusService.focus(psStoreBrandFocus, psStoreBrandFocusHistory);
            return "关注成功!";
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            // The list is empty when locking threw before anything was added, so nothing is
            // unlocked then.
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }


    /**
     * Single-brand cancel goes through the batch path with isAllCheck false. A null brandId
     * therefore yields a list holding one null, which is not empty and passes the emptiness check.
     */
    public String cancelFocus(Long brandId) {
        return cancelFocus(Collections.singletonList(brandId), false);
    }

    /**
     * 批量取消关注
     *
     */
    public String cancelFocus(List<Long> brandIds, Boolean isAllCheck) {
        // A null isAllCheck counts as false. With isAllCheck true, brandIds is ignored and may be
        // null or empty. Otherwise an empty list throws here, outside the try, so the caller sees
        // an exception instead of a message.
        if (ObjectUtil.notEqual(isAllCheck, true) && CollUtil.isEmpty(brandIds)) {
            throw new IllegalArgumentException("请选定要取消关注的品牌");
        }
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "未能获取到账号登录时所选定的店铺");

        // ========== 【加锁】 同一个品牌店铺用户，仅允许进行一次取消关注 ==========
        List<String> lockKeyList = new ArrayList<>();
        List<RedisReentrantLock> lockList = new ArrayList<>();
        try {
            if (ObjectUtil.equals(isAllCheck, true)) {
                // All-check mode cancels whatever the user currently focuses in this store, and
                // this list is read before the locks are taken. An empty list makes the assert
                // throw inside the try, so its message is returned.
                List<StoreBrandFocus> brandFocusList = this.psStoreBrandFocusService.queryByUserAndStore(userId, storeId);
                Assert.notEmpty(brandFocusList, "没有关注中的品牌");
                for (StoreBrandFocus brandFocus : brandFocusList) {
                    String key = String.join(",", String.valueOf(brandFocus.getPsBrandId()), String.valueOf(userId), String.valueOf(storeId));
                    String lockKey = "ps:store_brand:focus:" + key;
                    // Takes one lock per focused brand, using the same key shape as focus. If any
                    // lock call throws, the locks already taken are still released in finally.
                    RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "取消关注中，请稍后重试...");
                    lockKeyList.add(lockKey);
                    lockList.add(lock);
                }
                List<PsStoreBrandFocusHistory> storeBrandFocusHistories = new ArrayList<>();
                for (StoreBrandFocus brandFocus : brandFocusList) {
                    // 生成历史
                    PsStoreBrandFocusHistory psStoreBrandFocusHistory = new PsStoreBrandFocusHistory();
                    psStoreBrandFocusHistory.setType(StoreBrandFocusOperateTypeEnum.CANCEL_FOCUS.getCode());
                    psStoreBrandFocusHistory.setUserId(userId);
                    psStoreBrandFocusHistory.setPsBrandId(brandFocus.getPsBrandId());
                    psStoreBrandFocusHistory.setPsStoreId(storeId);
                    psStoreBrandFocusHistory.setId(idSequence.generateId(PsStoreBrandFocusHistory.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreBrandFocusHistory);
                    storeBrandFocusHistories.add(psStoreBrandFocusHistory);
                }

                // Histories carry one CANCEL_FOCUS row per brand found. The service is given user
                // and store rather than a brand list for the removal.
                this.psStoreBrandFocusService.cancelAllFocus(userId, storeId, storeBrandFocusHistories);
            } else {
                for (Long brandId : brandIds) {
                    String key = String.join(",", String.valueOf(brandId), String.valueOf(userId), String.valueOf(storeId));
                    String lockKey = "ps:store_brand:focus:" + key;
                    RedisReentrantLock lock = PsRedisLockUtil.lock(lockKey, "取消关注中，请稍后重试...");
                    lockKeyList.add(lockKey);
                    lockList.add(lock);
                }

                // Uses the list overload of isFocus. When it returns false, the assert's message
                // becomes the method's result.
                boolean isFocus = this.psStoreBrandFocusService.isFocus(userId, storeId, brandIds);
                Assert.isTrue(isFocus, "您已取消关注");

                List<PsStoreBrandFocusHistory> storeBrandFocusHistories = new ArrayList<>();
                for (Long brandId : brandIds) {
                    // 生成历史
                    PsStoreBrandFocusHistory psStoreBrandFocusHistory = new PsStoreBrandFocusHistory();
                    psStoreBrandFocusHistory.setType(StoreBrandFocusOperateTypeEnum.CANCEL_FOCUS.getCode());
                    psStoreBrandFocusHistory.setUserId(userId);
                    psStoreBrandFocusHistory.setPsBrandId(brandId);
                    psStoreBrandFocusHistory.setPsStoreId(storeId);
                    psStoreBrandFocusHistory.setId(idSequence.generateId(PsStoreBrandFocusHistory.class));
                    baseDaoInitialService.initialInsertBaseDaoSystemValue(psStoreBrandFocusHistory);
                    storeBrandFocusHistories.add(psStoreBrandFocusHistory);
                }
                // Unlike all-check mode, the explicit brand IDs go to the service along with one
                // history row each.
                this.psStoreBrandFocusService.batchCancelFocus(userId, storeId, brandIds, storeBrandFocusHistories);
            }
            return "取消关注成功!";
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            if (CollUtil.isNotEmpty(lockList)) {
                for (int i = 0; i < lockList.size(); i++) {
                    PsRedisLockUtil.unlock(lockList.get(i), lockKeyList.get(i), log, this.getClass().getName());
                }
            }
        }
    }


    /**
     * Lists focused brands without paging. Any userId or storeId already in dto is overwritten
     * with the login values, so callers see only their own focus in their own store.
     */
    public List<StoreBrandFocusVO> query(StoreBrandFocusQueryDTO dto) {
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "未能获取到账号登录时所选定的店铺");
        dto.setUserId(userId);
        dto.setStoreId(storeId);

        Long customerId = userInfoUtil.getCustomerId();
        //按客户下单配置过滤品牌
        if (null != customerId) {
            try {
                CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
                orderConfigureDetailsDTO.setCustomerId(customerId);
                CusCustomerOrderConfigurationVO orderConfigurationVO = this.cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
                // A null configuration throws here and is handled by the catch below, which
                // returns an empty list.
                org.springframework.util.Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

                //排除所有的品牌
                if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                    return Lists.newArrayList();
                }

                //仅保留指定的品牌
                if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                    // Appointed brand IDs replace any brandIds the caller set.
                    dto.setBrandIds(orderConfigurationVO.getAppointBrandIds());
                }

                //去掉排除的品牌
                if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                    dto.setExcludeBrandIds(orderConfigurationVO.getExcludeBrandIds());
                }

                if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                    dto.setExcludeBrandIds(orderConfigurationVO.getExcludeBrandIds());
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("查询客户下单配置异常{}", e.getMessage());

                return Collections.emptyList();
            }
        }

        List<StoreBrandFocusVO> storeBrandFocus = this.psStoreBrandFocusService.query(dto);
        if (CollUtil.isNotEmpty(storeBrandFocus)) {
            // Enrichment runs only on non-empty results, so no remote calls are made for an empty
            // list.
            afterQueryCommonProcess(storeBrandFocus, dto.getImageWide(), dto.getImageHigh(), storeId);
            return storeBrandFocus;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Paged variant of the list query, applying the same login and configuration rules. It has no
     * catch around the configuration lookup, so a null configuration or a lookup error propagates
     * to the caller instead of yielding an empty page.
     */
    public Page<StoreBrandFocusVO> query(StoreBrandFocusPageQueryDTO dto) {
        Long userId = userInfoUtil.getUserId();
        Assert.notNull(userId, "获取登录信息失败");
        Long storeId = userInfoUtil.getStoreId();
        Assert.notNull(storeId, "未能获取到账号登录时所选定的店铺");
        dto.setUserId(userId);
        dto.setStoreId(storeId);

        Long customerId = userInfoUtil.getCustomerId();
        //按客户下单配置过滤品牌
        if (null != customerId) {
            CustomerOrderConfigureDetailsDTO orderConfigureDetailsDTO = new CustomerOrderConfigureDetailsDTO();
            orderConfigureDetailsDTO.setCustomerId(customerId);
            CusCustomerOrderConfigurationVO orderConfigurationVO = this.cusAdapter.selectOrderConfigurationForQuerySku(orderConfigureDetailsDTO);
            org.springframework.util.Assert.isTrue(null != orderConfigurationVO, "查询客户下单配置失败");

            //排除所有的品牌
            if (null != orderConfigurationVO.getIsExcludeAll() && Boolean.TRUE.equals(orderConfigurationVO.getIsExcludeAll())) {
                // The empty page keeps the requested page number and size.
                return new Page<>(dto.getPageNum(), dto.getPageSize());
            }

            //仅保留指定的品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getAppointBrandIds())) {
                dto.setBrandIds(orderConfigurationVO.getAppointBrandIds());
            }

            //去掉排除的品牌
            if (CollUtil.isNotEmpty(orderConfigurationVO.getExcludeBrandIds())) {
                dto.setExcludeBrandIds(orderConfigurationVO.getExcludeBrandIds());
            }
        }


        Page<StoreBrandFocusVO> result = this.psStoreBrandFocusService.queryPage(dto);
        List<StoreBrandFocusVO> storeBrandFocus = result.getRecords();
        // When the page has no records, a new empty Page is returned instead of result, so any
        // total the query computed is not passed on.
        if (CollUtil.isNotEmpty(storeBrandFocus)) {
            afterQueryCommonProcess(storeBrandFocus, dto.getImageWide(), dto.getImageHigh(), storeId);
            return result;
        } else {
            return new Page<>(dto.getPageNum(), dto.getPageSize());
        }
    }

    /**
     * Mutates the given VOs in place, setting each entry's full logo URL from a thumbnail lookup
     * and its on-shelf flag.
     */
    private void afterQueryCommonProcess(List<StoreBrandFocusVO> storeBrandFocus, Integer imageWide, Integer imageHigh, Long storeId) {
        // 上架品牌处理
        List<Long> shelfBrandIds = this.skuShelfBiz.selectStoreShelfBrand(storeId, null);

        // 补充Logo图片访问url
        List<String> imagList = storeBrandFocus.stream().map(StoreBrandFocusVO::getLogoUrl).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        List<OssUrlVO> ossUrlVOS = this.scAdapter.generatePreassignedThumbUrl(imagList, imageWide, imageHigh);
        for (StoreBrandFocusVO brandFocus : storeBrandFocus) {
            // Each VO scans the whole URL list and takes the first entry whose original URL equals
            // its logo URL, so VOs with the same logo get the same full URL.
            ossUrlVOS.stream().filter(ossUrl -> StringUtils.equals(ossUrl.getUrl(), brandFocus.getLogoUrl())).findFirst()
                    .ifPresent(ossUrl -> brandFocus.setLogoUrlFull(ossUrl.getIntactUrl()));

            // With no shelf brands for the store, isOnShelf is left as the query set it rather
            // than forced to false.
            if (CollUtil.isNotEmpty(shelfBrandIds)) {
                brandFocus.setIsOnShelf(shelfBrandIds.stream().anyMatch(shelfBrandId -> ObjectUtil.equals(brandFocus.getPsBrandId(), shelfBrandId)));
            }
        }
    }


}
