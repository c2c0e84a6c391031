/*
 * Passes a transport query DTO straight to the MallFourJ adapter and returns its page unchanged,
 * with no local filtering or mapping.
 */
package com.valsalin.ps.service.business;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.valsalin.ps.model.dto.sku.TransportQueryDTO;
import com.valsalin.ps.service.adapter.mall4j.MallFourJAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransportBiz {

    @Autowired
    private MallFourJAdapter mallFourJAdapter;

    public Page selectPage(TransportQueryDTO dto) {

        return mallFourJAdapter.selectTransportPage(dto);
    }
}
