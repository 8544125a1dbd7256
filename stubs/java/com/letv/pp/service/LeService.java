package com.letv.pp.service;

/**
 * Stand-in for the box's P2P streaming SDK (its local service on port 16990), which no registry
 * serves. It only lets the player's calls run: a() gives the one instance, b() starts it, c()
 * stops it. It serves no streams.
 */
public class LeService {

	private static final LeService INSTANCE = new LeService();

	public static LeService a() {
		return INSTANCE;
	}

	public void b() {
		// 本地P2P服务在盒子上启动
	}

	public void c() {
		// 本地P2P服务在盒子上停止
	}
}
