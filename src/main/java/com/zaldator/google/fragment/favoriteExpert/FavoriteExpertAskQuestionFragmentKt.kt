package com.zaldator.google.fragment.favoriteExpert
