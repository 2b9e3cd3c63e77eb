package cn.com.telnevan.i.event;

/**
 * 科目更新Event
 */
public class SubjectChangeEvent {}
