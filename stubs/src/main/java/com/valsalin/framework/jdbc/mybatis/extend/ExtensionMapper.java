// Stand-in for the maker's framework (MyBatis-Plus extension): callers use only BaseMapper methods.
package com.valsalin.framework.jdbc.mybatis.extend;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ExtensionMapper<T> extends BaseMapper<T> {
}
