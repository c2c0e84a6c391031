// Stand-in for the systemcenter service's API (its server can't be had here): the menus found, by menu name.
package com.valsalin.systemcenter.web.sc.api.model.vo.menu;

import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class MenuRespDTO {
    private Map<String, List<Menu>> menuMap;

    @Data
    public static class Menu {
        private Long id;
    }
}
