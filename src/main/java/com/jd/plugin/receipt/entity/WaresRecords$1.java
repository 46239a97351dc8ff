package com.jd.plugin.receipt.entity;
