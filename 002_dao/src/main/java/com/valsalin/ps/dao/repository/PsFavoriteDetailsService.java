package com.valsalin.ps.dao.repository;

import com.baomidou.mybatisplus.extension.service.IService;
import com.valsalin.ps.model.entity.PsFavoriteDetails;

/**
 * @description: PsFavoriteDetailsService
 */
public interface PsFavoriteDetailsService extends IService<PsFavoriteDetails> {
}
