package com.zenrilix.hrzy.service;

/**
 * 检验报告
 */
public class JybgResultItem {

}
