package com.zenrilix.hrzy.adapter;

/** A doctor row: the same fields as a recommended doctor's. */
public class ListVIewDoctorItem extends ListViewRecommendDoctorItem {
}
