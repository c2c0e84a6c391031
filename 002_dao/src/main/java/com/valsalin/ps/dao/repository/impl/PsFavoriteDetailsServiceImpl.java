/*
 * Spring bean named psFavoriteDetailsService that gives PsFavoriteDetails rows the inherited
 * MyBatis-Plus CRUD methods over PsFavoriteDetailsMapper; it declares no methods of its own.
 */
package com.valsalin.ps.dao.repository.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.valsalin.ps.dao.mapper.mysql.PsFavoriteDetailsMapper;
import com.valsalin.ps.dao.repository.PsFavoriteDetailsService;
import com.valsalin.ps.model.entity.PsFavoriteDetails;

import org.springframework.stereotype.Service;

@Service("psFavoriteDetailsService")
public class PsFavoriteDetailsServiceImpl extends ServiceImpl<PsFavoriteDetailsMapper, PsFavoriteDetails> implements PsFavoriteDetailsService {

}
