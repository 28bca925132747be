package io.papermc.paper.entity;

// Stand-in for the Paper API.
public enum LookAnchor {
    FEET
}
