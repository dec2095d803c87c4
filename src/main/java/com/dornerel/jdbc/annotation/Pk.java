package com.dornerel.jdbc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 테이블의 기본 키(Primary Key)를 표시하는 어노테이션
 * 이 어노테이션이 붙은 필드는 테이블의 기본 키로 간주됩니다.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Pk {
}
