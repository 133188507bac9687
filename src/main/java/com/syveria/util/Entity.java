package com.syveria.util;

/**
 * 所有实体对象类父类
 */
public class Entity {
}
