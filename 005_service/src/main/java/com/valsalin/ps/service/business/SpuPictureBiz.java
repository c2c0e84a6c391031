/*
 * Validates, builds and reads the pictures of an SPU. checkSave enforces the main-picture rule,
 * and convert turns DTOs into entities with new ids and base fields without saving them. The query
 * methods load non-deleted pictures by one SPU or by a list of SPU ids.
 */
package com.valsalin.ps.service.business;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.ps.dao.repository.SpuPictureService;
import com.valsalin.ps.service.util.BeanConvertUtil;
import com.valsalin.ps.model.dto.spu.SpuPictureDTO;
import com.valsalin.ps.model.entity.SpuPicture;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SpuPictureBiz {

    @Autowired
    private BaseDaoInitialService baseDaoInitialService;
    @Autowired
    private IdSequenceGenerator idSequence;
    @Autowired
    private SpuPictureService spuPictureService;


    /**
     * Exactly one picture must be flagged main. With three pictures of which two or none are main,
     * the count is 2 or 0 and the assert throws IllegalArgumentException.
     */
    void checkSave(List<SpuPictureDTO> spuPictureList){
        // 只能一个主图
        List<SpuPictureDTO> spuPictureDTOS = spuPictureList.stream().filter(SpuPictureDTO::getIsMain).collect(Collectors.toList());
        Assert.isTrue(spuPictureDTOS.size() == 1, "商品主图只能有一张");
    }

    /**
     * Each DTO becomes one entity tied to the given SPU and given a freshly generated id. Output
     * order matches input order.
     */
    List<SpuPicture> convert(List<SpuPictureDTO> spuPictureDTOList, Long spuId){
        List<SpuPicture> spuPictureList = new ArrayList<>();
        for (SpuPictureDTO spuPictureDTO : spuPictureDTOList) {
            SpuPicture spuPicture = new SpuPicture();
            BeanConvertUtil.copyProperties(spuPictureDTO, spuPicture);
            spuPicture.setPsSpuId(spuId);
            spuPicture.setId(idSequence.generateId(SpuPicture.class));

            // 父类字段赋值
            baseDaoInitialService.initialInsertBaseDaoSystemValue(spuPicture);
            spuPictureList.add(spuPicture);
        }

        return spuPictureList;
    }

    List<SpuPicture> selectBySpuId(Long psSpuId){
        return spuPictureService.selectBySpuId(psSpuId);
    }

    SpuPicture getMainBySpuId(Long psSpuId){
        return spuPictureService.getMainBySpuId(psSpuId);
    }

    /**
     * Uses a single IN query across all the given SPUs, so the caller must match pictures to SPUs
     * by psSpuId.
     */
    public List<SpuPicture> getMainBySpuIds(List<Long> spuIds){

        List<SpuPicture> spuPictureList = spuPictureService.list(new QueryWrapper<SpuPicture>().lambda()
                .in(SpuPicture::getPsSpuId, spuIds)
                .eq(SpuPicture::getIsMain,true)
                .eq(SpuPicture::getIsDelete,false));
        return spuPictureList;
    }
    /**
     * Sorting descending on the main flag puts each main picture ahead of the others in the
     * result.
     */
    public List<SpuPicture> getBySpuIds(List<Long> spuIds){
        return  spuPictureService.list(new QueryWrapper<SpuPicture>().lambda()
                .in(SpuPicture::getPsSpuId, spuIds)
                .eq(SpuPicture::getIsDelete,false)
                .orderByDesc(SpuPicture::getIsMain));
    }

}
