#!/usr/bin/env bash
# Stand-in for the cough SDK's native library (not served): builds stubs/native/algrithm.c for this
# machine as <output dir>/libalgrithm.so, which CoughJniImpl loads with System.loadLibrary("algrithm").
# Usage: bash stubs/native/build.sh <output dir>
set -euo pipefail
out="${1:?usage: build.sh <output dir>}"
src="$(cd "$(dirname "$0")" && pwd)/algrithm.c"
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
[[ "$out/libalgrithm.so" -nt "$src" ]] && exit 0
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" -o "$out/libalgrithm.so" "$src" -lm -lpthread
