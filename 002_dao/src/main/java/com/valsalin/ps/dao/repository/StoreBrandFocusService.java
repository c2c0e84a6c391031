package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.api.model.vo.StoreBrandFocusVO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusPageQueryDTO;
import com.valsalin.ps.model.dto.store.brandFocus.StoreBrandFocusQueryDTO;
import com.valsalin.ps.model.entity.PsStoreBrandFocusHistory;
import com.valsalin.ps.model.entity.StoreBrandFocus;

import java.util.List;

/**
 * <p>
 * 业务接口
 * </p>
 *
 */
public interface StoreBrandFocusService extends IService<StoreBrandFocus> {

    /**
     * 关注
     *
     * @param storeBrandFocus 关注对象
     * @param storeBrandFocusHistory 历史对象
     */
    void focus(StoreBrandFocus storeBrandFocus, PsStoreBrandFocusHistory storeBrandFocusHistory);

    /**
     * 取消关注
     *
     * @param userId 当前登录用户
     * @param clientId 客户ID
     * @param storeId 品牌ID
     * @param storeBrandFocusHistory 取消关注记录
     */
    void cancelFocus(Long userId, Long clientId, Long storeId, PsStoreBrandFocusHistory storeBrandFocusHistory);

    /**
     * 批量取消关注
     *
     * @param userId 当前登录用户
     * @param clientId 客户ID
     * @param storeIds 供应商ID
     * @param storeBrandFocusHistories 取消关注记录
     */
    void batchCancelFocus(Long userId, Long clientId, List<Long> storeIds, List<PsStoreBrandFocusHistory> storeBrandFocusHistories);

    /**
     * 取消全部关注
     *
     * @param userId 当前登录用户
     * @param clientId 客户ID
     * @param storeBrandFocusHistories 取消关注记录
     */
    void cancelAllFocus(Long userId, Long clientId, List<PsStoreBrandFocusHistory> storeBrandFocusHistories);

    /**
     * This is the single-store overload, and it returns a primitive boolean, so the result is
     * never null. A bare null third argument matches both overloads, so such a call does not
     * compile without a cast.
     */
    boolean isFocus(Long userId, Long clientId, Long storeId);

    /**
     * This is the list overload. It returns one boolean for the whole list, not one per store.
     * Pass an empty list through a typed variable, since a bare null literal is ambiguous between
     * the overloads.
     */
    boolean isFocus(Long userId, Long clientId, List<Long> storeIds);

    /**
     * 查询关注品牌
     *
     * @param userId 当前登录用户
     * @param clientId 客户ID
     * @return 关注记录
     */
    List<StoreBrandFocus> queryByUserAndStore(Long userId, Long clientId);

    /**
     * 关注列表
     *
     * @param storeBrandFocusQueryDTO 查询参数
     * @return 关注列表
     */
    List<StoreBrandFocusVO> query(StoreBrandFocusQueryDTO storeBrandFocusQueryDTO);

    /**
     * 关注列表
     *
     * @param storeBrandFocusPageQueryDTO 查询参数
     * @return 关注列表
     */
    Page<StoreBrandFocusVO> queryPage(StoreBrandFocusPageQueryDTO storeBrandFocusPageQueryDTO);
}
