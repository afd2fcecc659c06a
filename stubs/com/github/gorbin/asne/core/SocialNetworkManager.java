/*
 * Stand-in for asne's SocialNetworkManager (social-network sign-in, a service that can't be had
 * here): hands out the network of an id, each signed in already.
 */
package com.github.gorbin.asne.core;

import java.util.HashMap;
import java.util.Map;

public class SocialNetworkManager {

    private final Map<Integer, SocialNetwork> networks = new HashMap<>();

    public SocialNetwork getSocialNetwork(int id) {
        return networks.computeIfAbsent(id, SocialNetwork::new);
    }
}
