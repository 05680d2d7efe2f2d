package jp.velvitia.hamoooooon;
